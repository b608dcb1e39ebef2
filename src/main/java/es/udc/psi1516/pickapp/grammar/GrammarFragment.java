/*
 * Shows the grammar lesson list under a collapsing header, with sort buttons, a text filter, a
 * coins counter, a dismissible tips panel and an optional help panel. The presenter supplies the
 * adapter, the coins text and the tips and help flags. The fragment keeps the adapter and the
 * chosen order in fields, so they outlast a rebuilt view. Header scrolling feeds lastBarOffset and
 * scrollBackground, which moves a background view along with the header; onResume applies that
 * offset again. Tapping a lesson opens its page screen or its group screen through navigateTo,
 * passing the lesson id in a Bundle.
 */
package es.udc.psi1516.pickapp.grammar;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.adapters.GrammarRecyclerAdapter;
import es.udc.psi1516.pickapp.adapters.ListItemFragmentView;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.help.HelpCloseListener;
import es.udc.psi1516.pickapp.help.HelpLessonFragment;
import es.udc.psi1516.pickapp.model.lesson.Lesson;
import es.udc.psi1516.pickapp.model.lesson.order.AlphabeticalLessonComparator;
import es.udc.psi1516.pickapp.model.lesson.order.BestLessonComparator;
import es.udc.psi1516.pickapp.model.lesson.order.WorstLessonComparator;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import io.reactivex.functions.Consumer;

/**
 * As a HelpCloseListener, it is the object the help panel is built with, and dismissHelp is its
 * close callback.
 */
public class GrammarFragment extends BaseFragment<ListItemFragmentView, GrammarPresenter> implements ListItemFragmentView, HelpCloseListener {
    @BindView(R.id.grammar_list) RecyclerView lessonList;
    @BindView(R.id.grammar_bg) View viewBg;
    @BindView(R.id.grammar_header_layout) AppBarLayout headerView;
    @BindView(R.id.tv_grammar_sort_alph) TextView tvSortAphabetical;
    @BindView(R.id.tv_grammar_sort_best) TextView tvSortBest;
    @BindView(R.id.tv_grammar_sort_worst) TextView tvSortWorst;
    @BindView(R.id.grammar_nested_scroll) NestedScrollView nestedScrollView;
    @BindView(R.id.grammar_tv_coins) TextView tvCoins;
    @BindView(R.id.layout_grammar_tips) CoordinatorLayout layoutTips;
    @BindView(R.id.et_grammar_filter) EditText etFilter;

    private HelpLessonFragment helpFragment;
    /**
     * Null until the first sortList call; after that it holds the order whose button is
     * highlighted.
     */
    private ListOrder listOrder;
    private GrammarRecyclerAdapter grammarAdapter;

    /**
     * Last AppBarLayout offset passed to scrollBackground, in pixels; 0 means the header is fully
     * expanded, and negative values mean it has collapsed by that many pixels.
     */
    private int lastBarOffset = 0;

    @Override
    public GrammarPresenter createPresenter() {
        return App.getAppComponent(getContext()).createGrammarPresenter();
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return null;
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_grammar, container, false);
        ButterKnife.bind(this, view);

        // Reuses the existing adapter when the view is rebuilt on the same fragment instance, so
        // the presenter is asked for one only once.
        if (grammarAdapter == null)
            grammarAdapter = getPresenter().getGrammarAdapter(getContext(), this);

        lessonList.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        lessonList.setLayoutManager(mLayoutManager);
        lessonList.setAdapter(grammarAdapter);

        headerView.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skips repeat callbacks with an unchanged offset, so the layout is not requested
                // again for nothing.
                if (lastBarOffset == verticalOffset)
                    return;

                scrollBackground(verticalOffset);
            }
        });

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize reports pixels, so width and height are pixel values.
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        float screenheight = pxToDp(getContext(), height);
        // 48dp converted to pixels; at density 2 this is 96 px, and the background then gets the
        // screen height minus 96 px.
        int headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        float headerspaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, getResources().getDisplayMetrics());
        CoordinatorLayout.LayoutParams masterLayoutParams = (CoordinatorLayout.LayoutParams) viewBg.getLayoutParams();
        masterLayoutParams.width = width;
        masterLayoutParams.height = height - headerHeight;
        // The top margin starts at 230dp, which matches the base value scrollBackground uses at
        // offset 0.
        masterLayoutParams.setMargins(0, (int) headerspaceHeight, 0, 0);
        viewBg.requestLayout();

        // Each sort button sorts the adapter with its comparator and then calls sortList, which
        // only records the order and moves the highlight.
        tvSortAphabetical.setOnClickListener(v -> {
            grammarAdapter.sort(new AlphabeticalLessonComparator());
            sortList(ListOrder.ALPHABETICAL);
        });
        tvSortBest.setOnClickListener(v -> {
            grammarAdapter.sort(new BestLessonComparator());
            sortList(ListOrder.BEST);
        });
        tvSortWorst.setOnClickListener(v -> {
            grammarAdapter.sort(new WorstLessonComparator());
            sortList(ListOrder.WORST);
        });

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and passes the whole current text, not just the changed part,
                // to the adapter filter.
                grammarAdapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the button highlight is set here, and the adapter is not sorted again; the rows
        // keep whatever order the adapter already has.
        sortList(listOrder == null ? ListOrder.ALPHABETICAL : listOrder);

        if (!getPresenter().getShowTips())
            layoutTips.setVisibility(View.GONE);

        return view;
    }

    /**
     * Exactly one of the three buttons ends up activated, the one matching the given order.
     */
    private void sortList(ListOrder listOrder) {
        this.listOrder = listOrder;
        tvSortAphabetical.setActivated(listOrder == ListOrder.ALPHABETICAL);
        tvSortBest.setActivated(listOrder == ListOrder.BEST);
        tvSortWorst.setActivated(listOrder == ListOrder.WORST);
    }

    // Moves the background up with the collapsing header, never above the top edge
    private void scrollBackground(int verticalOffset) {
        lastBarOffset = verticalOffset;
        // The offset is converted to dp, scaled by 1.5 and added to the 230dp base. At density 2,
        // an offset of -100 px is -50 dp, giving 230 - 75 = 155dp, or a 310 px margin. Offsets
        // below about -153dp give a negative value, which the next check clamps to 0.
        float headerspaceHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230 + pxToDp(getContext(), verticalOffset) * 1.5f, getResources().getDisplayMetrics());
        if (headerspaceHeight < 0)
            headerspaceHeight = 0;
        CoordinatorLayout.LayoutParams mp = (CoordinatorLayout.LayoutParams) viewBg.getLayoutParams();
        mp.setMargins(0, (int) headerspaceHeight, 0, 0);
        viewBg.requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A rebuilt view starts with the 230dp margin from createView, so the stored offset is
        // applied again here; the coins text is also refreshed on every resume.
        scrollBackground(lastBarOffset);
        this.tvCoins.setText(getPresenter().getCoins());
    }

    /**
     * Multiplies by the font-scaled density; for example, 14sp at a scaledDensity of 2 gives 28
     * px.
     */
    public static float spToPx(Context context, float sp) {
        return context.getResources().getDisplayMetrics().scaledDensity * sp;
    }

    /**
     * Divides by the screen density; for example, 460 px at density 2 gives 230 dp.
     */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The help panel is added only while the presenter reports help as enabled; replace swaps
        // out any fragment already in that container.
        if (getPresenter().isHelpEnabled()) {
            helpFragment = new HelpLessonFragment(this);
            this.getChildFragmentManager().beginTransaction().replace(R.id.layout_lesson_help_content, helpFragment, "HELP_LESSON").commit();
        }
    }

    private void goToTopic(Lesson lesson) {
        Bundle args = new Bundle();
        args.putLong("KEY_LESSON_ID", lesson.getId());
        navigateTo("GRAMMAR_ITEM_SCREEN", args);
    }

    private void goToGroup(Lesson lesson) {
        Bundle args = new Bundle();
        args.putLong("KEY_LESSON_ID", lesson.getId());
        args.putString("KEY_LESSON_TITLE", lesson.getName());
        navigateTo("GRAMMAR_GROUP_SCREEN", args);
    }

    /**
     * A null item is ignored. A lesson that is a page opens the item screen; any other lesson
     * opens the group screen with its title.
     */
    @Override
    public void onItemClickListener(int position) {
        UserLesson userLession = grammarAdapter.getItem(position);
        if (userLession != null) {
            Lesson topic = userLession.getLesson();
            if (topic.isPage()) {
                goToTopic(topic);
            } else {
                goToGroup(topic);
            }
        }
    }

    /**
     * lastBarOffset is changed only by scrollBackground, so the result is the offset recorded
     * before any change that setExpanded causes reaches the listener.
     */
    public boolean scrollToTop() {
        nestedScrollView.scrollTo(0, 0);
        headerView.setExpanded(true);

        return lastBarOffset != 0;
    }

    @OnClick(R.id.btn_grammar_tip_ok)
    public void hideTips() {
        layoutTips.setVisibility(View.GONE);
        // Tells the presenter too, so getShowTips can hide the panel on later views.
        getPresenter().hideTips();
    }

    @Override
    public void dismissHelp(String helpId) {
        if (helpFragment != null) {
            getChildFragmentManager().beginTransaction().remove(helpFragment).commit();
            getChildFragmentManager().popBackStack();
        }

        // Help is disabled in the presenter even when no help fragment was shown.
        getPresenter().disableHelp();
    }
}
