/*
 * Drives a two-step help overlay for the topics list. In step 1, tapping the topic overlay asks
 * the host, through HelpTopicsListener, to act on list position 3. It then replaces the step-1
 * layout with three step-2 layouts and the ok button. Tapping ok asks the listener to dismiss the
 * help under the topics preference key.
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

public class HelpTopicsFragment extends Fragment {

    @BindView(R.id.rl_help_topics_step1)
    RelativeLayout layoutStep1;
    @BindView(R.id.rl_help_topics_step2_1)
    RelativeLayout layoutStep21;
    @BindView(R.id.rl_help_topics_step2_2)
    RelativeLayout layoutStep22;
    @BindView(R.id.rl_help_topics_step2_3)
    RelativeLayout layoutStep23;

    @BindView(R.id.help_topics_ok)
    View okButton;

    private int currentStep = 1;
    /**
     * Set by the constructor or, failing that, taken from the parent fragment in onCreate;
     * onDestroy nulls it.
     */
    HelpTopicsListener listener;

    /**
     * The framework recreates the fragment through this constructor; onCreate then takes the host
     * fragment as the listener.
     */
    public HelpTopicsFragment() {}

    public HelpTopicsFragment(HelpTopicsListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent must implement HelpTopicsListener, not just HelpCloseListener, or this cast
        // throws ClassCastException.
        if (listener == null)
            listener = (HelpTopicsListener) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_topics, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.help_topics_view_overlay_topic)
    void next() {
        // Only step 1 reacts; currentStep then becomes 2, so later taps on the overlay do nothing.
        if (currentStep == 1) {
            // This call has no null check, so it needs a listener to be present.
            listener.clickOnListItem(3);

            layoutStep1.setVisibility(View.GONE);
            layoutStep21.setVisibility(View.VISIBLE);
            layoutStep22.setVisibility(View.VISIBLE);
            layoutStep23.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);

            currentStep++;
        }
    }

    @OnClick(R.id.help_topics_ok)
    void closeHelp() {
        // Does nothing if no listener was found or the fragment has been destroyed.
        if (listener != null)
            listener.dismissHelp("PREF_HELP_ENABLED_TOPICS");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
