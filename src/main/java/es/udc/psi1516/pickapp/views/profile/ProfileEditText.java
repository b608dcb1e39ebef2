/*
 * A profile field that shows a value as text and lets the user edit it in place, with edit, save,
 * spinner and done icons. Tapping edit swaps the label for the input and opens the keyboard.
 * Saving, from the save icon or the keyboard's done action, first asks
 * CustomEditTextListener.validate, shows a toast if the input is rejected, and otherwise hands the
 * text to updateText. An unchanged value just returns to view mode. A changed one shows the
 * spinner with the new text greyed and calls onSave, after which the owner is expected to call
 * complete or error. oldText holds the last committed value used for that unchanged check.
 */
package es.udc.psi1516.pickapp.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import es.udc.psi1516.pickapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ProfileEditText extends LinearLayout {


    private ImageView imgDone;
    private ProgressBar progressBar;
    private ImageView imgEdit;
    private ImageView imgSave;

    private EditText editText;
    private TextView textView;

    /**
     * The value updateText compares against. setText and error set it, and so does each start of
     * editing, from the label. While it is null, any text counts as changed.
     */
    private String oldText = null;

    private CustomEditTextListener editTextListener;

    public ProfileEditText(Context context) {
        super(context);
    }

    public ProfileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    // *************
    // EXTERNAL API
    // *************

    public void setEditTextListener(CustomEditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }


    /**
     * Keeps the label, the input and oldText in step, so the next edit starts from this value.
     */
    public void setText(String value) {
        this.textView.setText(value);
        this.editText.setText(value);
        this.oldText = value;
    }

    public void complete() {
        complete(2);
    }

    /**
     * The done mark shows at once, and after the delay (2 seconds by default) resetView returns to
     * the label and edit icon, keeping the saved text.
     */
    public void complete(int seconds) {
        imgDone.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        imgEdit.setVisibility(GONE);
        Observable.timer(seconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((s) -> {
            resetView();
        });
    }

    /**
     * Puts the owner-supplied value, such as the previous one, back into the label, the input and
     * oldText, then returns to view mode.
     */
    public void error(String value) {
        this.textView.setText(value);
        this.editText.setText(value);
        this.oldText = value;
        resetView();
    }

    // *************
    // PRIVATE API
    // *************

    private void init() {
        View view = inflate(getContext(), R.layout.view_profile_edittext, this);

        editText = view.findViewById(R.id.view_profile_et_et);
        textView = view.findViewById(R.id.view_profile_et_tv);
        imgEdit = view.findViewById(R.id.view_profile_et_edit);
        progressBar = view.findViewById(R.id.view_profile_et_loading);
        imgDone = view.findViewById(R.id.view_profile_et_done);
        imgSave = view.findViewById(R.id.view_profile_et_save);

        imgEdit.setOnClickListener((v) -> showSave());
        imgSave.setOnClickListener((v) -> {
            // Without a listener the save icon does nothing and the field stays in edit mode.
            if (Objects.isNull(editTextListener)) return;
            if (!editTextListener.validate(editText.getText().toString())) {
                Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This path hides the keyboard itself. The done-action path below instead returns
                // false, which lets TextView's default done handling close it.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                updateText(editText.getText().toString());
            }
        });

        // Returning true consumes the action. A missing listener, rejected input and any action
        // other than done are all consumed, so the keyboard stays open.
        editText.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (Objects.isNull(editTextListener)) return true;
                if (!editTextListener.validate(editText.getText().toString())) {
                    Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    updateText(editText.getText().toString());
                    return false;
                }
            }

            return true;
        });
    }

    private void showSave() {
        // oldText is taken from the label, so the later comparison is against what was on screen
        // when editing began.
        this.oldText = textView.getText().toString();
        imgEdit.setVisibility(GONE);
        imgSave.setVisibility(VISIBLE);

        textView.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void updateText(String text) {
        // Example: if the label read "blue" and "blue" is saved, the field goes back to view mode
        // with no onSave. Saving "green" shows the spinner and calls onSave("green").
        if (Objects.nonNull(oldText) && oldText.equals(text)) {
            resetView();
        } else {
            imgSave.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            textView.setText(text);
            // The text stays grey while the save is pending, until resetView restores the accent
            // colour.
            textView.setTextColor(getResources().getColor(R.color.secondaryText, null));

            editText.setVisibility(GONE);
            textView.setVisibility(VISIBLE);

            if (editTextListener != null) editTextListener.onSave(text);
        }
    }

    /**
     * Returns to view mode only; the text and oldText are left as they are.
     */
    private void resetView() {
        imgEdit.setVisibility(VISIBLE);
        imgSave.setVisibility(GONE);
        imgDone.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        textView.setTextColor(getResources().getColor(R.color.accentSecondaryText, null));

        editText.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }


}
