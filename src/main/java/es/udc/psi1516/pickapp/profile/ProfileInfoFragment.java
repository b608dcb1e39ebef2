/*
 * Fills a profile screen with two charts and a block of user details, all read through
 * ProfileInfoPresenter. createView inflates the layout and binds the views. onFinishInflate then
 * fills the favourite-topics bar chart, the level pie chart and the text fields, in that order.
 * Each chart resolves topic ids to Topic objects through the presenter and skips any topic it
 * cannot find. An empty list leaves a chart with null data, and a missing user field shows a dash;
 * MyValueFormatter prints both charts' values as whole numbers.
 */
package es.udc.psi1516.pickapp.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserPlayed;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileInfoFragment extends BaseFragment<BaseView, ProfileInfoPresenter> implements BaseView{


    @BindView(R.id.profile_chart_topics) BarChart topics;
    @BindView(R.id.profile_chart_level) PieChart level;

    @BindView(R.id.tv_info_age) TextView tvAge;
    @BindView(R.id.tv_info_eng) TextView tvEng;
    @BindView(R.id.tv_info_gen) TextView tvGen;
    @BindView(R.id.tv_info_join) TextView tvJoin;
    @BindView(R.id.tv_info_loc) TextView tvLoc;
    @BindView(R.id.tv_info_oc) TextView tvOc;

    /**
     * Limits passed to the presenter for how many topic levels and favourite topics to fetch;
     * NUM_FAV is also the count the bar chart is padded up to.
     */
    private static final int NUM_LEVELS = 7;
    private static final int NUM_FAV = 5;

    @Override
    protected ProfileInfoPresenter createPresenter() {
        // The presenter comes from the application component, so the fragment must be attached to
        // an activity when this runs.
        return App.getAppComponent(getActivity().getApplicationContext()).createProfileInfoPresenter();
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
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_profile_info,parent,false);
        // Binding here fills the chart and text fields that each inflate method below reads.
        ButterKnife.bind(this, view);
        return view;
    }

    private void inflateFavChart() {
        //favorites
        topics.setDrawGridBackground(false);
        // The chart is display-only: touch and highlighting are off, and the axes and description
        // are hidden, leaving only the bars and their values.
        topics.setTouchEnabled(false);
        topics.setHighlightPerTapEnabled(false);
        topics.setHighlightPerDragEnabled(false);
        topics.setNoDataText(getResources().getString(R.string.no_games));
        topics.setDescription(null);
        topics.getAxisLeft().setEnabled(false);
        topics.getAxisRight().setEnabled(false);
        topics.getXAxis().setEnabled(false);

        List<UserPlayed> userPlayed = getPresenter().getFav(NUM_FAV);
        // An empty list clears the data so the chart shows the no-games text instead of old bars.
        if(userPlayed.size() == 0){
            topics.setData(null);
            return;
        }

        List<BarDataSet> dataSet = new ArrayList<>();


        // Each favourite becomes its own one-entry data set at x index 0, named after the topic.
        // The legend gets one item per topic, and the bars sit side by side in the single group.
        for(UserPlayed up : userPlayed){
            Topic t = getPresenter().getTopic(up.getId().getTopicId());
            if(t != null) {
                ArrayList<BarEntry> entries = new ArrayList<>();
                entries.add(new BarEntry(up.getPlayedGames(), 0));

                BarDataSet barDataSet = new BarDataSet(entries, t.getName());
                barDataSet.setColor(getResources().getColor(t.getColor()));
                // A topic whose color resource is R.color.ran is drawn with R.color.mis instead;
                // the pie chart applies the same substitution.
                if(t.getColor() == R.color.ran){
                    barDataSet.setColor(getResources().getColor(R.color.mis));
                }
                dataSet.add(barDataSet);
            }
        }

        // Pad with empty sets so the bars keep the same width
        for(int i = dataSet.size(); i<NUM_FAV;i++){
            // With 3 topics found, 2 empty sets are added to reach 5; if no topic is found, the
            // chart holds 5 empty sets rather than null data.
            dataSet.add(new BarDataSet(new ArrayList<BarEntry>(),null));
        }

        // One x label for the single x index that every entry uses.
        ArrayList<String> labels = new ArrayList();
        labels.add("");

        BarData data = new BarData(labels, dataSet);
        data.setValueTextColor(getResources().getColor(R.color.primaryText));
        data.setValueFormatter(new MyValueFormatter());

        topics.setData(data);
        topics.animateY(800);
    }

    private void inflateLevelChart() {
        level.setDescription(null);
        level.setDrawHoleEnabled(true);
        level.setDrawSliceText(false);
        // The ring's center shows the presenter's total level as text.
        level.setCenterText(getPresenter().getLevel());
        level.setCenterTextSize(18f);
        level.setTouchEnabled(false);

        level.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        level.getLegend().setXOffset(20f);
        level.setNoDataText(getResources().getString(R.string.no_games));


        level.setRotationAngle(0);
        level.setRotationEnabled(false);

        // Same rule as the bar chart: no levels means null data and the no-games text.
        List<UserPlayed> levels = getPresenter().getLevels(NUM_LEVELS);
        if(levels.size() == 0){
            level.setData(null);
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();

        ArrayList<String> xKeys = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // values, xKeys and colors are appended together for each topic found, so index i in all
        // three lists refers to the same topic. An unknown topic is skipped in all three, which
        // keeps them aligned; the slice size is the topic level.
        for(UserPlayed up : levels){
            Topic t = getPresenter().getTopic(up.getId().getTopicId());
            if(t != null){
                values.add(new Entry(up.getLevel(),0));
                xKeys.add(t.getName());

                if(t.getColor() == R.color.ran){
                    colors.add(getResources().getColor(R.color.mis));
                }else{
                    colors.add(getResources().getColor(t.getColor()));
                }
            }
        }


        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setValueTextColor(getResources().getColor(R.color.accentText));
        dataSet.setValueTextSize(16f);
        dataSet.setValueFormatter(new MyValueFormatter());
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(6f);

        dataSet.setColors(colors);

        PieData data = new PieData(xKeys, dataSet);

        level.setData(data);

        level.animateY(800);
    }

    private void inflateInfo() {
        User u = getPresenter().getUser();

        // Every field is reset to a dash first, so a null user or a null field shows a dash and no
        // text is left from an earlier call.
        tvAge.setText("-");
        tvEng.setText("-");
        tvGen.setText("-");
        tvJoin.setText("-");
        tvLoc.setText("-");
        tvOc.setText("-");

        if(u == null) return;

        if(u.getAge() != null)
            tvAge.setText(String.valueOf(u.getAge()));

        if(u.getEnglishLevel() != null)
            tvEng.setText(u.getEnglishLevel().getName());

        if(u.getGenre() != null)
            tvGen.setText(u.getGenre().getName());

        if(u.getJoined() != null){
            // The join date is printed in yyyy-MM-dd form in the default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            tvJoin.setText(formatter.format(u.getJoined()));
        }
        if(u.getCountry() != null)
            tvLoc.setText(u.getCountry());

        if(u.getOccupation() != null)
            tvOc.setText(u.getOccupation());
    }

    @Override
    public void onFinishInflate(){
        // All three steps need the views bound in createView and a presenter that has not been
        // destroyed. None of them reads what another one wrote.
        inflateFavChart();
        inflateLevelChart();
        inflateInfo();
    }

    /**
     * Formatter class for the chart.
     */
    public class MyValueFormatter implements ValueFormatter {

        /**
         * The pattern groups digits and keeps no decimals: 1234.6 prints as 1,235 in an English
         * locale, and 7.0 prints as 7.
         */
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
