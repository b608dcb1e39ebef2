/*
 * Runs a five-step interactive tutorial over a grammar exercise, in which the user fills two
 * blanks by tapping word items. After the first layout pass, each step places a hint overlay and
 * its arrow next to the view to tap, using that view's window coordinates. It then shows the hint
 * and sets a click listener on that one view. Each handler clears its own listener, hides its
 * hint, updates the blanks and items, and arms the next step, so the steps run strictly in order:
 * wrong item, famous item, first blank, correct item, next button. The last step marks both blanks
 * correct and, one second later, asks the listener to dismiss the help under its preference key.
 */
package es.udc.psi1516.pickapp.help;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.utils.Helper;
import es.udc.psi1516.pickapp.views.GrammarBlankView;
import es.udc.psi1516.pickapp.views.GrammarItemView;

public class HelpGrammarFragment extends Fragment {


    /**
     * Hint overlays, one per step; each is placed through its top margin and is visible only while
     * its step waits for a tap.
     */
    @BindView(R.id.help_grammar_step1_blank)
    View step1Blank;
    @BindView(R.id.help_grammar_step1_item)
    View step1Item;
    @BindView(R.id.help_grammar_step2_item)
    View step2Item;
    @BindView(R.id.help_grammar_step3_blank)
    View step3Blank;
    @BindView(R.id.help_grammar_step4_item)
    View step4Item;
    @BindView(R.id.help_grammar_step5)
    View step5;
    /**
     * Arrows inside the overlays; each step resets an arrow's width to a fixed dp size and moves
     * it horizontally through its left margin in a LinearLayout parent.
     */
    @BindView(R.id.help_grammar_step1_item_arrow)
    View step1ItemArrow;
    @BindView(R.id.help_grammar_step2_item_arrow)
    View step2ItemArrow;
    @BindView(R.id.help_grammar_step3_blank_arrow)
    View step3BlankArrow;
    @BindView(R.id.help_grammar_step4_item_arrow)
    View step4ItemArrow;
    @BindView(R.id.help_grammar_step5_arrow)
    View step5Arrow;
    /**
     * The two slots of the sample sentence: blank1 first takes itemMoreWrong's text and later
     * itemMore's, while blank2 takes itemFamous's.
     */
    @BindView(R.id.help_grammar_blank_1)
    GrammarBlankView blank1;
    @BindView(R.id.help_grammar_blank_2)
    GrammarBlankView blank2;
    @BindView(R.id.help_grammar_item_more_than)
    GrammarItemView itemMore;
    /**
     * Bound to help_grammar_item_more; it is the first item tapped, and step5 re-enables it once
     * itemMore has replaced its text in blank1.
     */
    @BindView(R.id.help_grammar_item_more)
    GrammarItemView itemMoreWrong;
    @BindView(R.id.help_grammar_item_famous)
    GrammarItemView itemFamous;
    @BindView(R.id.help_grammar_next)
    View buttonNext;

    /**
     * Receives dismissHelp when the tutorial ends; onDestroy nulls it, so the delayed dismissal in
     * finish does nothing after destruction.
     */
    private HelpCloseListener listener;

    /**
     * The framework recreates the fragment through this constructor; onCreate then takes the host
     * fragment as the listener.
     */
    public HelpGrammarFragment() {}

    public HelpGrammarFragment(HelpCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parent that does not implement HelpCloseListener throws ClassCastException here; with
        // no parent fragment the listener stays null, and finish then dismisses nothing.
        if (listener == null)
            listener = (HelpCloseListener) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_grammar, container, false);
        // Fills the @BindView fields, which every later method reads.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the work until blank1 has been laid out; before that, getLocationInWindow
        // and getWidth would give zeros and the overlays would land at the top left.
        blank1.post(() -> {
            int[] location = new int[2];
            blank1.getLocationInWindow(location);

            int yPosition = location[1] + blank1.getHeight();
            // Centres step1Blank under blank1: with blank1 at x=200 and 100 px wide and the
            // overlay 300 px wide, x = 200 - (300 - 100) / 2 = 100, so both centres sit at 250.
            int xPosition = location[0] - ((step1Blank.getWidth() - blank1.getWidth()) / 2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(xPosition, yPosition, 0, 0);
            step1Blank.setLayoutParams(params);

            itemMoreWrong.getLocationInWindow(location);
            yPosition = location[1];
            // Ends the arrow at itemMoreWrong's left edge, using the arrow's current width rather
            // than the 100dp width set just below.
            xPosition = location[0] - step1ItemArrow.getWidth();
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Only the top margin moves this full-width overlay; the horizontal offset goes to its
            // arrow instead.
            params2.setMargins(0, yPosition, 0, 0);
            step1Item.setLayoutParams(params2);

            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) Helper.dp2Pixels(getActivity(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
            params3.setMargins(xPosition, 0, 0, 0);
            step1ItemArrow.setLayoutParams(params3);

            step1Blank.setVisibility(View.VISIBLE);
            step1Item.setVisibility(View.VISIBLE);

            // Armed last, so the first tap cannot come before the hint is in place.
            itemMoreWrong.setOnClickListener(this::toStep2);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * Step 2: puts the wrong item's text into blank1, enables blank1, disables blank2 and points
     * at itemFamous.
     */
    void toStep2(View view) {
        itemMoreWrong.setEnabled(false);
        blank1.setText(itemMoreWrong.getText());
        blank1.setEnabled(true);
        blank2.setEnabled(false);
        // Clearing the listener makes the step run once; another tap on this item does nothing.
        itemMoreWrong.setOnClickListener(null);
        step1Blank.setVisibility(View.GONE);
        step1Item.setVisibility(View.GONE);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int viewHeight = metrics.heightPixels;
        int viewWidth = metrics.widthPixels;

        int[] location = new int[2];
        itemFamous.getLocationInWindow(location);
        // Places step2Item above itemFamous with a 6dp gap: item at y=800, overlay 200 px tall and
        // 6dp = 18 px at density 3 give 800 - 200 - 18 = 582.
        int yPosition = location[1] - step2Item.getHeight() - (int) (Helper.dp2Pixels(getActivity(), 6));
        // The arrow starts 6dp to the right of itemFamous's left edge.
        int xPosition = location[0] + (int) (Helper.dp2Pixels(getActivity(), 6));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, yPosition, 0, 0);
        step2Item.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) Helper.dp2Pixels(getActivity(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(xPosition, 0, 0, 0);
        step2ItemArrow.setLayoutParams(params3);
        step2Item.setVisibility(View.VISIBLE);

        itemFamous.setOnClickListener(this::step3);
    }

    /**
     * Step 3: fills blank2 with the famous item's text and points at blank1 from below, waiting
     * for a tap on blank1.
     */
    void step3(View view) {
        itemFamous.setEnabled(false);
        blank2.setText(itemFamous.getText());
        itemFamous.setOnClickListener(null);
        step2Item.setVisibility(View.GONE);

        int[] location = new int[2];
        blank1.getLocationInWindow(location);
        int yPosition = location[1] + blank1.getHeight();
        int xPosition = location[0];
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, yPosition, 0, 0);
        step3Blank.setLayoutParams(params2);
        // This arrow is only 50dp wide and starts at blank1's left edge.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) Helper.dp2Pixels(getActivity(), 50), LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(xPosition, 0, 0, 0);
        step3BlankArrow.setLayoutParams(params3);

        step3Blank.setVisibility(View.VISIBLE);

        blank1.setOnClickListener(this::step4);
    }

    /**
     * Step 4: after blank1 is tapped, swaps which blank is enabled and points at itemMore, with
     * the overlay level with its top and the arrow starting at its right edge.
     */
    void step4(View view) {
        blank1.setEnabled(false);
        blank2.setEnabled(true);
        blank1.setOnClickListener(null);
        step3Blank.setVisibility(View.GONE);

        int[] location = new int[2];
        itemMore.getLocationInWindow(location);
        int yPosition = location[1];
        int xPosition = location[0] + itemMore.getWidth();
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, yPosition, 0, 0);
        step4Item.setLayoutParams(params2);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) Helper.dp2Pixels(getActivity(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(xPosition, 0, 0, 0);
        step4ItemArrow.setLayoutParams(params3);

        step4Item.setVisibility(View.VISIBLE);

        itemMore.setOnClickListener(this::step5);
    }

    /**
     * Step 5: replaces the wrong word in blank1 with itemMore's text, re-enables itemMoreWrong and
     * points at the next button.
     */
    void step5(View view) {
        blank1.setEnabled(true);
        blank1.setText(itemMore.getText());
        blank2.setEnabled(false);
        itemMore.setEnabled(false);
        itemMoreWrong.setEnabled(true);
        itemMore.setOnClickListener(null);
        step4Item.setVisibility(View.GONE);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int viewWidth = metrics.widthPixels;

        int[] location = new int[2];
        buttonNext.getLocationInWindow(location);
        // Sits above buttonNext with the same 6dp gap as in step 2.
        int yPosition = location[1] - step5.getHeight() - (int) (Helper.dp2Pixels(getActivity(), 6));
        // Centres the arrow on the display width: 1080 px wide and a 300 px arrow give 540 - 150 =
        // 390.
        int xPosition = (viewWidth / 2) - (step5Arrow.getWidth() / 2);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, yPosition, 0, 0);
        step5.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) Helper.dp2Pixels(getActivity(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(xPosition, 0, 0, 0);
        step5Arrow.setLayoutParams(params3);

        step5.setVisibility(View.VISIBLE);

        buttonNext.setOnClickListener(this::finish);
    }

    /**
     * Final step: marks both blanks correct and hides the last hint before the delayed dismissal.
     */
    void finish(View view) {
        blank1.setCorrect();
        blank2.setCorrect();
        step5.setVisibility(View.GONE);
        buttonNext.setOnClickListener(null);

        if (listener != null) {
            // Handler() takes the calling thread's looper, here the UI thread, so the dismissal
            // runs there 1000 ms later.
            new Handler().postDelayed(() -> {
                // The fragment may have been destroyed during the delay
                if (listener != null) {
                    listener.dismissHelp("PREF_HELP_ENABLED_GRAMMAR");
                }
            }, 1000);
        }
    }

}
