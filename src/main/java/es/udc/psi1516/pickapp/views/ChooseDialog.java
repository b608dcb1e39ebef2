package es.udc.psi1516.pickapp.views;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;

import es.udc.psi1516.pickapp.R;

/**
 * A dialog with a text and two choices
 */
public class ChooseDialog extends AppCompatDialog {
    /**
     * Constructors other than the public one are private so every instance gets its layout, texts
     * and listeners.
     */
    private ChooseDialog(Context context) {
        super(context);
    }

    private ChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Creates a new choose dialog that asks a simple question (yes or no)
     * @param context
     * @param title the title/question of the dialog
     * @param buttonA name of the first button
     * @param buttonB name of the second button
     * @param listener OnOkListener on button press
     */
    public ChooseDialog(Context context, String title, String buttonA, String buttonB, final OnOkListener listener) {
        this(context, R.style.Dialog_WholeScreen);
        setContentView(R.layout.dialog_choose);
        // Back press and outside taps do not close the dialog; only the two buttons dismiss it.
        setCancelable(false);
        // This is a process-wide static flag, set before the vector backgrounds below are loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        TextView tvTitle = findViewById(R.id.tv_dialog_choose_text);
        TextView tvA = findViewById(R.id.tv_dialog_choose_ok);
        TextView tvB = findViewById(R.id.tv_dialog_choose_cancel);

        tvTitle.setText(title);
        tvTitle.setBackground(context.getResources().getDrawable(R.drawable.ic_dialog_v));

        tvA.setText(buttonA);
        tvA.setBackground(context.getResources().getDrawable(R.drawable.ic_dialog_h));

        tvB.setText(buttonB);
        tvB.setBackground(context.getResources().getDrawable(R.drawable.ic_dialog_h));

        // The second button only closes the dialog and never calls the listener.
        tvB.setOnClickListener(v -> dismiss());
        // The listener runs before dismiss, and only here, so a null listener fails only when this
        // button is tapped.
        tvA.setOnClickListener(v -> {
            listener.ok();
            dismiss();
        });
    }

    public interface OnOkListener {
        void ok();
    }
}
