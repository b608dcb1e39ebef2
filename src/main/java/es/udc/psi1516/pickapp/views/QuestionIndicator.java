/*
 * Draws a row of result markers, one per question, joined by hidden bars, and moves along the row
 * as answers arrive. newInstance stores the marker count in the arguments. onCreate reads the
 * count and sizes the marker array to the count and the bar array to the count minus one.
 * onCreateView fills the row and marks the first marker as current. Each nextItem call colours the
 * marker at the cursor by its result and grows the next bar. When the bar finishes growing, the
 * animation callback paints the marker at the then-advanced cursor as current, so the cursor is
 * shared between nextItem and that callback.
 */
package es.udc.psi1516.pickapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.utils.Helper;

public class QuestionIndicator extends Fragment {

    private static final String ARG_ITEM_NUMBER = "ARG_ITEM_NUMBER";

    private int itemNumber = 3;
    /**
     * Cursor: the index of the marker the next answer applies to, advanced once per nextItem call.
     */
    private int current = 0;
    private ImageView[] items;
    private View[] bars;


    public static QuestionIndicator newInstance(int itemNumber) {
        QuestionIndicator fragment = new QuestionIndicator();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_NUMBER, itemNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public QuestionIndicator() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemNumber = getArguments().getInt(ARG_ITEM_NUMBER);
            items = new ImageView[itemNumber];
            // One bar sits between each pair of markers, so 4 markers need 3 bars. The guard stops
            // a count of zero from asking for a negative array size.
            bars = new View[itemNumber > 0 ? itemNumber-1 : 0];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_indicator, container, false);

        LinearLayout layout = view.findViewById(R.id.ll_fragment_question_indicator);

        // Markers and bars alternate, so a count of 3 gives marker, bar, marker, bar, marker, with
        // no bar after the last marker.
        for (int i = 0; i < itemNumber; i++) {

            items[i] = addItem(layout);

            if (i < itemNumber - 1)
                bars[i] = addBar(layout);
        }

        // The length check keeps a zero count from indexing an empty array.
        if (items.length > 0) items[0].setImageDrawable(getResources().getDrawable(R.drawable.bg_grammar_current));

        return view;
    }

    /**
     * Each call uses up one marker, so it may be called at most once per marker.
     */
    public void nextItem(boolean correct) {

        items[current].setImageDrawable(correct ? getResources().getDrawable(R.drawable.bg_grammar_correct): getResources().getDrawable(R.drawable.bg_grammar_wrong));

        // Only markers that have a bar after them animate. With 3 markers, calls 1 and 2 grow bars
        // 0 and 1, while call 3 finds current equal to bars.length and only colours marker 2.
        if (current < bars.length) {

            // The x scale goes from 0 to 1 with its pivot at the view's left edge and y stays at
            // 1, so the bar grows left to right over 1.5 s. setFillAfter keeps it at full width
            // afterwards.
            final Animation anim = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            anim.setFillAfter(true);
            anim.setDuration(1500);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This runs 1500 ms after the start, when current++ below has already run, so
                    // it marks the following marker as current rather than the one just answered.
                    items[current].setImageDrawable(getResources().getDrawable(R.drawable.bg_grammar_current));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // addBar creates the bar INVISIBLE, so it first appears here, just as its growth
            // starts.
            bars[current].setVisibility(View.VISIBLE);
            bars[current].startAnimation(anim);

        }
        current++;

    }

    /**
     * Each marker is 15 dp square and starts with the "next" drawable until nextItem or
     * onCreateView changes it.
     */
    private ImageView addItem(LinearLayout layout) {
        ImageView item = new ImageView(getActivity());
        item.setImageDrawable(getResources().getDrawable(R.drawable.bg_grammar_next));
        layout.addView(item, new LinearLayout.LayoutParams((int)Helper.dp2Pixels(getActivity(), 15), (int)Helper.dp2Pixels(getActivity(), 15)));
        return item;
    }

    /**
     * The outer FrameLayout gives the row slot its fixed 50 by 5 dp size. The returned inner white
     * view fills that slot and is the view nextItem shows and scales.
     */
    private View addBar(LinearLayout layout) {
        FrameLayout frameLayout = new FrameLayout(getActivity());

        View view = new View(getActivity());
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setVisibility(View.INVISIBLE);
        frameLayout.addView(view, params);
        layout.addView(frameLayout, new LinearLayout.LayoutParams((int)Helper.dp2Pixels(getActivity(), 50), (int)Helper.dp2Pixels(getActivity(), 5)));
        return view;
    }



}
