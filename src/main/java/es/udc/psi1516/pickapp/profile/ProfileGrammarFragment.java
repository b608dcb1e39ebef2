/*
 * Shows the user's coin count and two bar charts, filled from the presenter's getBest and getWorst
 * lists of at most five lessons each. Each lesson becomes a one-bar data set whose height is the
 * percentage correct, with the lesson name as its label and a colour taken in turn from
 * COLORFUL_COLORS. Empty data sets pad each chart, and MyValueFormatter prints bar values as whole
 * numbers. onFinishInflate does all of the filling.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserLesson;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileGrammarFragment extends BaseFragment<BaseView, ProfileGrammarPresenter> implements BaseView {

    /**
     * These limits are sent to the presenter and are also the count the padding loops fill up to.
     */
    private static final int NUM_BEST = 5;
    private static final int NUM_WORST = 5;
    /**
     * Colours are picked by the count of bars already added, wrapping around when the palette runs
     * out.
     */
    private static final int[] COLORS = ColorTemplate.COLORFUL_COLORS;
    @BindView(R.id.profile_chart_best)
    BarChart bestChart;
    @BindView(R.id.profile_chart_worst)
    BarChart worstChart;
    @BindView(R.id.tv_profile_current)
    TextView tvCurrent;

    @Override
    protected ProfileGrammarPresenter createPresenter() {
        return App.getAppComponent(getActivity().getApplicationContext()).createProfileGrammarPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_profile_grammar, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        return null;
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        return null;
    }

    /**
     * Turns off touch, highlight, grid, description and all axes, so the chart only shows bars.
     * With an empty list it sets null data, so the no_best_grammar text shows instead.
     */
    private void inflateBest() {
        bestChart.setDragEnabled(false);
        bestChart.setDrawGridBackground(false);
        bestChart.setTouchEnabled(false);
        bestChart.setHighlightPerTapEnabled(false);
        bestChart.setHighlightPerDragEnabled(false);
        bestChart.setNoDataText(getResources().getString(R.string.no_best_grammar));
        bestChart.setDescription(null);
        bestChart.getAxisLeft().setEnabled(false);
        bestChart.getAxisRight().setEnabled(false);
        bestChart.getXAxis().setEnabled(false);

        List<UserLesson> userLessons = getPresenter().getBest(NUM_BEST);

        if (userLessons.size() == 0) {
            bestChart.setData(null);
            return;
        }

        int i = 0;
        List<BarDataSet> dataSets = new ArrayList<>();
        for (UserLesson ul : userLessons) {
            // A lesson without a Lesson object adds no bar, and i does not advance, so the next
            // bar gets the next colour.
            if (ul.getLesson() == null) continue;
            ArrayList<BarEntry> entries = new ArrayList<>();
            // The value is correct * 100 / played, so 6 correct out of 8 played gives 75. Every
            // entry sits at x index 0.
            entries.add(new BarEntry((ul.getCorrect() * 100 / ul.getPlayed()), 0));
            BarDataSet barDataSet = new BarDataSet(entries, ul.getLesson().getName());
            barDataSet.setColor(COLORS[i % COLORS.length]);
            i++;
            dataSets.add(barDataSet);

        }

        // Pads with empty, unlabelled data sets from the list size up to NUM_BEST. With 3 lessons,
        // j takes the values 3 and 4, adding two.
        for (int j = userLessons.size(); j < NUM_BEST; j++) {
            BarDataSet barDataSet = new BarDataSet(new ArrayList<BarEntry>(), null);
            dataSets.add(barDataSet);
        }

        // There is one blank x label, because every bar entry uses x index 0.
        ArrayList<String> labels = new ArrayList<>();
        labels.add("");

        BarData data = new BarData(labels, dataSets);
        data.setValueTextColor(getResources().getColor(R.color.primaryText));
        data.setValueFormatter(new MyValueFormatter());
        bestChart.setData(data);

        // The bars grow vertically over 800 ms each time the chart is filled.
        bestChart.animateY(800);
    }

    /**
     * Same steps as inflateBest, but on worstChart with NUM_WORST and getWorst, and
     * no_worst_grammar shows when the list is empty.
     */
    private void inflateWorst() {
        worstChart.setDragEnabled(false);
        worstChart.setDrawGridBackground(false);
        worstChart.setTouchEnabled(false);
        worstChart.setHighlightPerTapEnabled(false);
        worstChart.setHighlightPerDragEnabled(false);
        worstChart.setNoDataText(getResources().getString(R.string.no_worst_grammar));
        worstChart.setDescription(null);
        worstChart.getAxisLeft().setEnabled(false);
        worstChart.getAxisRight().setEnabled(false);
        worstChart.getXAxis().setEnabled(false);

        List<UserLesson> userLessons = getPresenter().getWorst(NUM_WORST);

        if (userLessons.size() == 0) {
            worstChart.setData(null);
            return;
        }

        int i = 0;
        List<BarDataSet> dataSets = new ArrayList<>();
        for (UserLesson ul : userLessons) {
            if (ul.getLesson() == null) continue;
            ArrayList<BarEntry> entries = new ArrayList<>();
            entries.add(new BarEntry((ul.getCorrect() * 100 / ul.getPlayed()), 0));
            BarDataSet barDataSet = new BarDataSet(entries, ul.getLesson().getName());

            barDataSet.setColor(COLORS[i % COLORS.length]);
            i++;
            dataSets.add(barDataSet);
        }

        for (int j = userLessons.size(); j < NUM_WORST; j++) {
            BarDataSet barDataSet = new BarDataSet(new ArrayList<BarEntry>(), null);
            dataSets.add(barDataSet);
        }

        ArrayList<String> labels = new ArrayList<>();
        labels.add("");

        BarData data = new BarData(labels, dataSets);
        data.setValueTextColor(getResources().getColor(R.color.primaryText));
        data.setValueFormatter(new MyValueFormatter());
        worstChart.setData(data);

        worstChart.animateY(800);

    }

    /**
     * A null user, which getUser returns when the lookup fails, shows "-" instead of a coin count.
     */
    private void inflateInfo() {
        User user = getPresenter().getUser();
        if (user != null)
            tvCurrent.setText(String.valueOf(user.getCoins()));
        else
            tvCurrent.setText("-");
    }

    /**
     * The text is filled first, then each chart is rebuilt from fresh presenter queries.
     */
    @Override
    public void onFinishInflate() {
        inflateInfo();
        inflateBest();
        inflateWorst();
    }

    /**
     * The formatter ignores the entry, data set index and viewport, and formats only the value.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction digits, so values print rounded with grouping: 77.0
            // gives "77", and 1234.5 gives "1,234" under DecimalFormat's default half-even
            // rounding, with the separator taken from the default locale.
            mFormat = new DecimalFormat("###,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

}
