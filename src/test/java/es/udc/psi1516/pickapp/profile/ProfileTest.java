/*
 * Robolectric tests drive the profile screen of a signed-in main activity against a local quiz
 * server that is started before each test and stopped after it. The first test walks through the
 * info, grammar and rank tabs and reads chart data and rank dialogs. It then stops the server to
 * show a cached ranking, and backdates the cache to force a refetch that fails. The second test
 * recreates the activity and counts the tab fragments in the content container. The private
 * helpers turn bar charts, the details section and text views into strings for the assertions.
 */
package es.udc.psi1516.pickapp.profile;

import static es.udc.psi1516.pickapp.AppDriver.screen;
import static es.udc.psi1516.pickapp.AppDriver.texts;
import static es.udc.psi1516.pickapp.AppDriver.waitFor;
import static es.udc.psi1516.pickapp.AppDriver.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;

import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.DbHelper;
import es.udc.psi1516.pickapp.views.RankDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

/**
 * Job 10, profile: the name and picture, the info, grammar and rank tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set fresh for each test. A test that stops the server itself sets this to null.
     */
    private QuizServer server;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // profileAndItsTabs stops the server partway through and clears the field, so the stop
        // here must be skipped.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void profileAndItsTabs() {
        MainActivity activity = AppDriver.signIn();
        activity.findViewById(R.id.img_bottom_nav_profile).performClick();
        waitForScreen(activity, ProfileFragment.class);
        // The tab's views appear only after the screen loads, so the charts cannot be read before
        // this wait passes.
        waitFor(() -> activity.findViewById(R.id.profile_chart_topics) != null);

        // The name, and the picture that the load stored
        assertEquals("Test User", text(activity, R.id.profile_name));
        waitFor(() -> ((ImageView) activity.findViewById(R.id.profile_img_user)).getDrawable()
                instanceof BitmapDrawable);

        // Info tab: games per topic, the topics' levels, and the user's details
        assertEquals(Arrays.asList("History=3", "Geography=1"), bars(activity, R.id.profile_chart_topics));
        // Pie entries follow the order of the x values, so entry 0 is History's level and entry 1
        // is Geography's.
        PieChart level = activity.findViewById(R.id.profile_chart_level);
        assertEquals(Arrays.asList("History", "Geography"), level.getData().getXVals());
        assertEquals(2f, level.getData().getDataSet().getEntries().get(0).getVal(), 0);
        assertEquals(1f, level.getData().getDataSet().getEntries().get(1).getVal(), 0);
        // details returns every text from "Age" to the end of the screen, so this list must match
        // that whole section in layout order.
        assertEquals(Arrays.asList("Age", "25", "English", "Intermediate", "Gender", "Female", "Joined",
                "2024-01-15", "Country", "Spain", "Occupation", "Student"), details(activity));

        // Grammar tab: the coins, the lessons at 50% or more; none below, so the worst chart is empty
        activity.findViewById(R.id.tab_profile_grammar).performClick();
        waitFor(() -> activity.findViewById(R.id.profile_chart_best) != null);
        assertEquals("300", text(activity, R.id.tv_profile_current));
        assertEquals(Arrays.asList("Adjectives=75", "Present simple=50"), bars(activity, R.id.profile_chart_best));
        // No lesson is below 50%, so the worst chart never receives data and getData returns null
        // rather than an empty set.
        assertNull(((BarChart) activity.findViewById(R.id.profile_chart_worst)).getData());

        // Rank tab: every topic with the user's points
        activity.findViewById(R.id.tab_profile_rank).performClick();
        waitFor(() -> activity.findViewById(R.id.lv_profile_ranks) != null);
        RecyclerView ranks = activity.findViewById(R.id.lv_profile_ranks);
        // Rows exist as children only after the list has laid them out. The item count is checked
        // separately because it comes from the adapter.
        waitFor(() -> ranks.getChildCount() > 1);
        assertEquals(4, ranks.getAdapter().getItemCount());
        assertEquals(Arrays.asList("History", "Points: 510"), texts(ranks.getChildAt(0)));

        // A topic's ranking comes from the server, the user's row marked
        ranks.getChildAt(0).performClick();
        // With null as the previous dialog, the first RankDialog to appear satisfies the wait.
        Dialog dialog = waitForRankDialog(null);
        assertEquals(Arrays.asList("History", "510", "#1", "Ana", "1,020", "#2", "You", "Test User", "#3", "Brais",
                "480", "#4", "Carla", "290"), texts(dialog.getWindow().getDecorView()));
        dialog.dismiss();

        // Within five minutes it comes from the cache, with no server
        server.stop();
        // Cleared so that tearDown does not stop the server a second time.
        server = null;
        ranks.getChildAt(0).performClick();
        // Passing the dismissed dialog makes the wait hold until a different RankDialog is shown.
        // Without it, the latest dialog would already match.
        Dialog cached = waitForRankDialog(dialog);
        assertEquals(texts(dialog.getWindow().getDecorView()), texts(cached.getWindow().getDecorView()));
        cached.dismiss();

        // Older than five minutes it is asked of the server again: here a network error
        try (DbHelper helper = new DbHelper(activity)) {
            // Sets every row's update_date to six minutes in the past, in local time, so the
            // cached ranking falls outside the five-minute window. For example, at 12:10:00 the
            // rows become 12:04:00.
            helper.getWritableDatabase().execSQL("UPDATE user_topic_rank SET update_date = ?", new Object[]{
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 6 * 60000))});
        }
        ranks.getChildAt(0).performClick();
        // The server is stopped, so the refetch fails and the error text shows in the activity's
        // window.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Error 5"));
        // No rank dialog opens for the failed fetch. The latest dialog is some other dialog, and
        // it has been closed.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RankDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecreatedProfileShowsOneTab() {
        // The controller is kept so that this same activity can be recreated later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = AppDriver.signIn(controller);
        activity.findViewById(R.id.img_bottom_nav_profile).performClick();
        waitForScreen(activity, ProfileFragment.class);
        activity.findViewById(R.id.tab_profile_rank).performClick();
        waitFor(() -> activity.findViewById(R.id.lv_profile_ranks) != null);

        MainActivity recreated = controller.recreate().get();
        waitFor(() -> recreated.findViewById(R.id.lv_profile_ranks) != null);
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : recreated.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the content container are counted as tabs, which leaves out
            // the profile fragment and any others.
            if (fragment.getId() == R.id.profile_layout_content) {
                tabs.add(fragment);
            }
        }
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof ProfileRankFragment);
    }

    /**
     * Waits until the newest dialog is a RankDialog that is not the given previous dialog, then
     * returns it.
     */
    private static Dialog waitForRankDialog(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RankDialog && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    /** The chart's bars as "label=value", without the empty sets that pad it. */
    private static List<String> bars(MainActivity activity, int id) {
        List<String> bars = new ArrayList<>();
        // Each non-empty set gives one string made from its label and its first entry, with the
        // value cast to int. For example, a set labelled "History" with value 3.0 gives
        // "History=3".
        for (BarDataSet set : ((BarChart) activity.findViewById(id)).getData().getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                bars.add(set.getLabel() + "=" + (int) set.getEntries().get(0).getVal());
            }
        }
        return bars;
    }

    private static List<String> details(MainActivity activity) {
        List<String> texts = texts(screen(activity).getView());
        // If "Age" is absent, indexOf returns -1 and subList throws, which fails the test.
        return texts.subList(texts.indexOf("Age"), texts.size());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
