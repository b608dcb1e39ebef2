/*
 * Shows a three-page help overlay for lessons, moved forward by a next button and closed by an ok
 * button. The binding class wires the buttons to next and closeHelp. next hides the current page,
 * shows the following one, and on the last page swaps the next button for ok. closeHelp asks the
 * listener to dismiss the help under the lessons preference key.
 */
package es.udc.psi1516.pickapp.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.udc.psi1516.pickapp.R;

public class HelpLessonFragment extends Fragment {

    /* All the RelativeLayout of the steps */
    @BindView(R.id.help_lesson_step1)
    RelativeLayout layoutStep1;
    @BindView(R.id.help_lesson_step2)
    RelativeLayout layoutStep2;
    @BindView(R.id.help_lesson_step3)
    RelativeLayout layoutStep3;

    @BindView(R.id.help_lesson_next)
    View nexButton;
    @BindView(R.id.help_lesson_ok)
    View okButton;

    /**
     * Starts at 1 and grows by one on each next press; only 1 is tested, so any later press shows
     * page 3.
     */
    private int currentStep = 1;
    private HelpCloseListener listener;

    /**
     * The framework recreates the fragment through this constructor; onCreate then takes the host
     * fragment as the listener.
     */
    public HelpLessonFragment() {}

    public HelpLessonFragment(HelpCloseListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a constructor listener, the parent fragment must implement HelpCloseListener or
        // this cast throws ClassCastException.
        if (listener == null)
            listener = (HelpCloseListener) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_lessons, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.help_lesson_next)
    void next() {
        // The first press goes from page 1 to page 2.
        if (currentStep == 1) {
            layoutStep1.setVisibility(View.GONE);
            layoutStep2.setVisibility(View.VISIBLE);
        } else {
            layoutStep2.setVisibility(View.GONE);
            layoutStep3.setVisibility(View.VISIBLE);
            nexButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
        }
        currentStep++;
    }

    @OnClick(R.id.help_lesson_ok)
    void closeHelp() {
        // Does nothing if no listener was found or the fragment has been destroyed.
        if (listener != null)
            listener.dismissHelp("PREF_HELP_ENABLED_LESSONS");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
