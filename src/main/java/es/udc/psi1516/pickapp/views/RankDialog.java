/*
 * Builds a dialog that lists user ranks for one topic, themed with the topic's colours, icon and
 * name. The public constructor applies the transparent style and fills the header from the topic.
 * It then appends one generated row per rank in list order, and the row flagged as the current
 * user also sets the header's points text. Each row is a 64 dp RelativeLayout holding a position
 * at the end edge, a title at the top and a faded subtitle at the bottom, built by helpers that
 * read the shared context field. Points are shown as the level's base points plus the rank's
 * experience, with comma grouping.
 */
package es.udc.psi1516.pickapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.user.UserRank;
import es.udc.psi1516.pickapp.model.user.UserRankResponse;
import es.udc.psi1516.pickapp.model.user.UserTopicRank;
import es.udc.psi1516.pickapp.utils.Helper;

import java.util.List;
import java.util.Locale;

public class RankDialog extends Dialog {

    /**
     * Assigned by the public constructor before any row is built. Every helper uses it to create
     * views and read resources.
     */
    private Context context;
    private Topic topic;
    private List<UserRank> ranks;

    private RankDialog(@NonNull Context context) {
        super(context);
    }

    private RankDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private RankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This is the only public constructor. If no rank is flagged as the user, the header points
     * keep the layout's text; if several are, the last one in the list sets it.
     */
    public RankDialog(@NonNull Context context, Topic topic, UserRankResponse userRankResponse) {
        // The theme constructor does not store the context, so it is assigned just below, before
        // createLayout needs it.
        this(context, R.style.Dialog_Transparent);
        this.context = context;
        this.topic = topic;
        this.ranks = userRankResponse.getRanks();
        setContentView(R.layout.dialog_rank);

        final LinearLayout containerLayout = findViewById(R.id.dialog_rank_layout);
        final RelativeLayout bgTitleLayout = findViewById(R.id.dialog_rank_bg_dark);
        final View bgColorLayout = findViewById(R.id.dialog_rank_bg);

        final ImageView icon = findViewById(R.id.dialog_rank_ic_topic);
        final TextView name = findViewById(R.id.dialog_rank_tv_topic);
        final TextView points = findViewById(R.id.dialog_rank_tv_exp);

        bgTitleLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(topic.getColor(true), null)));
        bgColorLayout.setBackgroundColor(context.getResources().getColor(topic.getColor(), null));
        icon.setImageDrawable(context.getResources().getDrawable(topic.getImage(), null));

        name.setText(topic.getName());
        name.setTextColor(context.getResources().getColor(topic.getTextColor(), null));
        points.setTextColor(context.getResources().getColor(topic.getTextColor(), null));


        // Rows are appended in list order, so the list order is the display order. The "#n" label
        // comes from each rank's own position, not from its index.
        ranks.forEach(rank -> {
            if (rank.isMe()) {
                points.setText(getPoints(rank.getExp(), rank.getLevel()));
                containerLayout.addView(createLayout(topic, rank, true));
            } else {
                containerLayout.addView(createLayout(topic, rank));
            }
        });

    }

    private RelativeLayout createLayout(Topic topic, UserRank rank) {
        return createLayout(topic, rank, false);
    }

    /**
     * For the user's own row the title reads "You" and the subtitle shows the user's name. Other
     * rows show the name as title and points as subtitle, and get 6 dp side margins, so only the
     * user's row spans the full width.
     */
    private RelativeLayout createLayout(Topic topic, UserRank rank, boolean isMe) {
        RelativeLayout layout = new RelativeLayout(context);

        if (isMe)
            layout.setBackgroundColor(context.getResources().getColor(topic.getColor(), null));
        else
            layout.setBackgroundColor(context.getResources().getColor(topic.getColor(), null));

        // The label is the rank's position prefixed with a hash, so position 3 reads "#3".
        layout.addView(createPositionView("#" + rank.getPosition(), context.getResources().getColor(topic.getTextColor(), null)));

        String userName = rank.getName();
        layout.addView(createTitleView(isMe ? "You" : userName, context.getResources().getColor(topic.getTextColor(), null)));

        String exp  = getPoints(rank.getExp(), rank.getLevel());
        layout.addView(createSubtitleView(isMe ? rank.getName() : exp, context.getResources().getColor(topic.getTextColor(), null)));

        // The fixed 64 dp height is what separates the top-aligned title from the bottom-aligned
        // subtitle, each inset by 6 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Helper.dp2Pixels(context, 64));
        if (!isMe) {
            params.setMarginStart((int) Helper.dp2Pixels(context, 6));
            params.setMarginEnd((int) Helper.dp2Pixels(context, 6));
        }

        layout.setLayoutParams(params);

        return layout;
    }

    /**
     * The view spans the row's full height at the end edge, with a 12 dp end margin and a 6 dp top
     * margin.
     */
    private TextView createPositionView(String value, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(value);

        RelativeLayout.LayoutParams p_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        p_textview.setMarginEnd((int) Helper.dp2Pixels(context, 12));
        p_textview.topMargin = (int) Helper.dp2Pixels(context, 6);
        p_textview.addRule(RelativeLayout.ALIGN_PARENT_END);

        textView.setTextAppearance(R.style.font_title);

        textView.setLayoutParams(p_textview);
        textView.setTextColor(textColor);

        return textView;
    }

    private TextView createTitleView(String title, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(title);

        RelativeLayout.LayoutParams p_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_textview.setMarginStart((int) Helper.dp2Pixels(context, 12));
        p_textview.topMargin = (int) Helper.dp2Pixels(context, 6);
        p_textview.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        textView.setTextAppearance(R.style.font_title);

        textView.setLayoutParams(p_textview);
        textView.setTextColor(textColor);

        return textView;
    }

    /**
     * The subtitle is pinned to the bottom and faded to 60% alpha, below the full-strength title.
     */
    private TextView createSubtitleView(String title, int textColor) {
        TextView textView = new TextView(context);
        textView.setText(title);


        RelativeLayout.LayoutParams p_textview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p_textview.setMarginStart((int) Helper.dp2Pixels(context, 12));
        p_textview.bottomMargin = (int) Helper.dp2Pixels(context, 6);
        p_textview.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setTextAppearance(R.style.font_subtitle);

        textView.setLayoutParams(p_textview);
        textView.setTextColor(textColor);
        textView.setAlpha(0.6f);

        return textView;
    }


    /**
     * Adds the base points for the level to the points earned within it and formats the total with
     * UK digit grouping. For example, a base of 12000 plus 345 prints "12,345".
     */
    private String getPoints(long points, int level) {
        return String.format(Locale.UK, "%,d", UserTopicRank.getPointsFromLevel(level) + points);
    }
}
