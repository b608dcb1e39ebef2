/*
 * Dialog offering to unlock an easy, medium or hard level of a topic in exchange for coins. It
 * shows the level name, a bonus image for medium and hard, the topic image, and a cost view greyed
 * out when the user cannot afford the level. Tapping the cost shows a toast when money is short.
 * Otherwise it broadcasts an unlock intent and closes the dialog, leaving the unlock itself to
 * whatever receives that broadcast.
 */
package es.udc.psi1516.pickapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicLevel;

/**
 * A dialog to unlock a specific level
 */
public class LevelDialog extends Dialog {
    private Topic topic;
    private Context context;
    private TopicLevel level;

    private LevelDialog(Context context) {
        super(context);
    }

    private LevelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private LevelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates a new level dialog
     * @param context
     * @param level the level to be unlocked
     * @param topic the related topic of this level
     * @param money the user money
     */
    public LevelDialog(Context context, TopicLevel level, Topic topic, int money) {
        // Delegates to the private theme constructor so the transparent style is applied before
        // the content is set.
        this(context, R.style.Dialog_Transparent);
        this.level = level;
        this.context = context;
        this.topic = topic;

        setContentView(R.layout.dialog_unlock);

        TextView title = findViewById(R.id.dialog_unlock_title);
        ImageView img = findViewById(R.id.dialog_unlock_bonus);
        CostView cost = findViewById(R.id.dialog_unlock_buy);
        ImageView topicImage = findViewById(R.id.dialog_unlock_image);

        // EASY only sets the title, so the bonus image stays as the layout defines it.
        if (level == TopicLevel.EASY) {
            String text = context.getResources().getString(R.string.level_easy);
            title.setText(text);
        } else if (level == TopicLevel.MEDIUM) {
            String text = context.getResources().getString(R.string.level_medium);
            title.setText(text);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.dialog_bonus_medium, null));
        } else if (level == TopicLevel.HARD) {
            String text = context.getResources().getString(R.string.level_hard);
            title.setText(text);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.dialog_bonus_hard, null));
        }
        redrawCost(cost, level, money);

        topicImage.setImageDrawable(context.getResources().getDrawable(topic.getImage(), null));

        cost.setOnClickListener(v -> {
            // money is captured when the dialog is built, so the check uses that balance rather
            // than a current one. With money 40 and cost 50, the toast appears.
            if (money < level.getCost()) {
                Toast t = Toast.makeText(context, "Not enough coins!", Toast.LENGTH_SHORT);
                t.show();
            } else {
                // The intent carries no extras naming the level or the topic.
                Intent i = new Intent("es.ud.psi1516.pickapp.UNLOCK_DIALOG");
                context.sendBroadcast(i);
                dismiss();
            }
        });
    }

    private void redrawCost(CostView view, TopicLevel level, int money) {
        view.setCost(level.getCost());
        // Only the unaffordable case changes the color; otherwise the view keeps the color from
        // its XML attributes.
        if (money < level.getCost())
            view.setColor(this.getContext().getResources().getColor(R.color.secondaryText));
        // The setters only store values, so redraw is needed to rebuild the digits.
        view.redraw();
    }
}
