/*
 * Drives the signed-in app through the lessons screens against a local QuizServer, checking the
 * list's rows, sort tabs, filter and tips card, then a group, a lesson page and restoring from
 * saved state. Each test gets a fresh server from setUp, which tearDown stops. The tests reach
 * screens by clicking views and then poll with the AppDriver wait helpers, because the lists fill
 * after their fragment is shown. The rows and click helpers pick the RecyclerView that belongs to
 * the current screen, so they serve both the lesson list and a group's list. The tips checks build
 * new MainActivity instances, so the hidden state has to outlast a single activity.
 */
package es.udc.psi1516.pickapp.grammar;

import static es.udc.psi1516.pickapp.AppDriver.screen;
import static es.udc.psi1516.pickapp.AppDriver.texts;
import static es.udc.psi1516.pickapp.AppDriver.waitFor;
import static es.udc.psi1516.pickapp.AppDriver.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import quizserver.QuizServer;

/**
 * Job 9, lessons: the list with its sort tabs, filter and tips card, a group, and a lesson page.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Replaced before every test and stopped after it, so each test talks to its own server.
     */
    private QuizServer server;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lessonsListGroupAndPage() {
        // Signs in, then opens the lessons tab from the bottom navigation bar.
        MainActivity activity = AppDriver.signIn();
        activity.findViewById(R.id.img_bottom_nav_lesson).performClick();
        waitForScreen(activity, GrammarFragment.class);
        // The screen is waited for first, then its three rows; each poll through rows idles the
        // main looper for 100 ms, which lets the load finish.
        waitFor(() -> rows(activity).size() == 3);

        // Alphabetical by default; the scores come from GET user, the group counts its children
        assertEquals("300", ((TextView) activity.findViewById(R.id.grammar_tv_coins)).getText().toString());
        // Each entry is a row's texts joined with "|", listed alphabetically; a lesson with no
        // score shows "No played yet".
        assertEquals(Arrays.asList("Adjectives|75% correct answers", "Articles|No played yet",
                "Verb tenses|2 lessons"), rows(activity));
        assertTrue(activity.findViewById(R.id.tv_grammar_sort_alph).isActivated());

        activity.findViewById(R.id.tv_grammar_sort_worst).performClick();
        // last keeps only the title, so this holds whatever Adjectives' subtitle is; it is the
        // only row here with a percentage, so worst-first puts it at the end.
        assertEquals("Adjectives", last(rows(activity)));
        assertTrue(activity.findViewById(R.id.tv_grammar_sort_worst).isActivated());
        // Activating the worst tab clears the alphabetical one.
        assertFalse(activity.findViewById(R.id.tv_grammar_sort_alph).isActivated());
        activity.findViewById(R.id.tv_grammar_sort_best).performClick();
        // Best-first brings the scored row to the top.
        assertEquals("Adjectives|75% correct answers", rows(activity).get(0));
        // Back to alphabetical so that the later assertions see the default order.
        activity.findViewById(R.id.tv_grammar_sort_alph).performClick();

        // The filter keeps the names that hold the text, whatever its case
        ((EditText) activity.findViewById(R.id.et_grammar_filter)).setText(" VERB");
        // No name has a space before "verb", so the leading space in " VERB" must be dropped
        // before matching for "Verb tenses" to remain.
        assertEquals(Arrays.asList("Verb tenses|2 lessons"), rows(activity));
        ((EditText) activity.findViewById(R.id.et_grammar_filter)).setText("");
        // An empty filter brings back all three rows.
        assertEquals(3, rows(activity).size());

        // The tips card hides for good
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_grammar_tips).getVisibility());
        activity.findViewById(R.id.btn_grammar_tip_ok).performClick();
        // The OK button hides the card at once; later checks show it stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_grammar_tips).getVisibility());

        // A group lists its lessons
        click(activity, "Verb tenses");
        // Tapping the group's row opens the group screen.
        waitForScreen(activity, GrammarGroupFragment.class);
        assertEquals("Verb tenses", text(activity, R.id.tv_grammar_group_title));
        // The header repeats the subtitle the group had in the list.
        assertEquals("2 lessons", text(activity, R.id.tv_grammar_group_subtitle));
        waitFor(() -> rows(activity).size() == 2);
        // The group's lessons are also alphabetical and carry the same score subtitles as the
        // list.
        assertEquals(Arrays.asList("Past simple|No played yet", "Present simple|50% correct answers"),
                rows(activity));

        // A lesson page: its Markdown rendered, its sections stepped through with the arrows
        click(activity, "Present simple");
        // Tapping a lesson row opens its page.
        waitForScreen(activity, GrammarTopicFragment.class);
        assertEquals("Present simple", text(activity, R.id.tv_grammar_topic_header_title));
        // The page header repeats the lesson's title and score.
        assertEquals("50% correct answers", text(activity, R.id.tv_grammar_topic_header_subtitle));
        // html reads the last HTML handed to the WebView, so this checks the HTML made from the
        // Markdown, not what is drawn.
        assertTrue(html(activity, R.id.web_grammar).contains("<strong>present simple</strong>"));
        // The section panel has its own title and its own WebView, apart from the page body.
        assertEquals("Third person", text(activity, R.id.tv_grammar_topic_section_title));
        assertTrue(html(activity, R.id.web_grammar_section).contains("<strong>-s</strong>"));

        // Back to the group, back to the list, and into a page with several sections
        activity.findViewById(R.id.layout_grammar_topic_header).performClick();
        // Tapping the page header goes back to the group, and tapping the group header goes back
        // to the list.
        waitForScreen(activity, GrammarGroupFragment.class);
        activity.findViewById(R.id.layout_grammar_group_header).performClick();
        waitForScreen(activity, GrammarFragment.class);
        // The list loads again after coming back, so its rows are waited for anew.
        waitFor(() -> rows(activity).size() == 3);
        // The card stays hidden on returning to the list, not only while the first list view was
        // alive.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_grammar_tips).getVisibility());
        click(activity, "Articles");
        waitForScreen(activity, GrammarTopicFragment.class);
        // Articles has two sections and opens on "A or an", whose body holds a Markdown table.
        assertEquals("A or an", text(activity, R.id.tv_grammar_topic_section_title));
        assertTrue(html(activity, R.id.web_grammar_section).contains("<table>"));
        activity.findViewById(R.id.img_grammar_topic_section_right).performClick();
        assertEquals("The", text(activity, R.id.tv_grammar_topic_section_title));
        activity.findViewById(R.id.img_grammar_topic_section_right).performClick();
        // The arrows wrap around: right goes A or an, then The, then back to A or an, and left
        // from A or an goes to The.
        assertEquals("A or an", text(activity, R.id.tv_grammar_topic_section_title));
        activity.findViewById(R.id.img_grammar_topic_section_left).performClick();
        assertEquals("The", text(activity, R.id.tv_grammar_topic_section_title));

        // The tips stay hidden on a later launch
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new launch goes through loading first, so the test waits until the navigation bar is
        // shown.
        waitFor(() -> later.findViewById(R.id.img_bottom_nav_lesson).isShown());
        later.findViewById(R.id.img_bottom_nav_lesson).performClick();
        waitForScreen(later, GrammarFragment.class);
        // The tips stay hidden in a new activity, so dismissing them is stored outside the
        // activity.
        assertEquals(View.GONE, later.findViewById(R.id.layout_grammar_tips).getVisibility());
    }

    @Test
    public void aGroupAndAPageComeBackAfterTheProcessIsKilled() {
        AppDriver.signIn();
        // A controller is kept so that restore can save and destroy this activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.img_bottom_nav_lesson).isShown());
        controller.get().findViewById(R.id.img_bottom_nav_lesson).performClick();
        waitForScreen(controller.get(), GrammarFragment.class);
        waitFor(() -> rows(controller.get()).size() == 3);
        click(controller.get(), "Verb tenses");
        waitForScreen(controller.get(), GrammarGroupFragment.class);

        // The app is killed in the background and the group comes back from its saved state
        MainActivity group = restore(controller).get();
        // The title is back straight away from the saved state, while the rows load again and are
        // waited for.
        assertEquals("Verb tenses", text(group, R.id.tv_grammar_group_title));
        waitFor(() -> rows(group).size() == 2);
        assertEquals("Past simple|No played yet", rows(group).get(0));

        // A second launch goes from the list to a lesson page, to restore that screen as well.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> again.get().findViewById(R.id.img_bottom_nav_lesson).isShown());
        again.get().findViewById(R.id.img_bottom_nav_lesson).performClick();
        waitForScreen(again.get(), GrammarFragment.class);
        waitFor(() -> rows(again.get()).size() == 3);
        click(again.get(), "Articles");
        waitForScreen(again.get(), GrammarTopicFragment.class);
        MainActivity page = restore(again).get();
        assertEquals("Articles", text(page, R.id.tv_grammar_topic_header_title));
    }

    @Test
    public void aLessonNotStoredLeavesForTheList() {
        MainActivity activity = AppDriver.signIn();
        Bundle args = new Bundle();
        // This id is not stored; navigateTo has to fall back to the lessons list, which then loads
        // its usual three rows.
        args.putLong("KEY_LESSON_ID", 99);
        activity.navigateTo("GRAMMAR_ITEM_SCREEN", args);
        waitForScreen(activity, GrammarFragment.class);
        waitFor(() -> rows(activity).size() == 3);
    }

    /** Saves the activity's state, ends it as the system does, and starts a new one from that state. */
    private static ActivityController<MainActivity> restore(ActivityController<MainActivity> controller) {
        Bundle state = new Bundle();
        // The state is saved before pause, stop and destroy, as on a system kill, and the same
        // bundle is then passed to setup.
        controller.saveInstanceState(state).pause().stop().destroy();
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(state);
        // Runs pending fragment work so the restored screen's views can be read when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return restored;
    }

    /** The shown rows as "title|subtitle". */
    private static List<String> rows(MainActivity activity) {
        // Idling first lets pending loads and adapter updates land, which is what lets the waitFor
        // conditions that call rows become true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The lessons screen holds grammar_list; otherwise the screen is taken to be a group and
        // grammar_group_list is read.
        RecyclerView list = screen(activity).getView().findViewById(screen(activity) instanceof
                GrammarFragment ? R.id.grammar_list : R.id.grammar_group_list);
        List<String> rows = new ArrayList<>();
        // Counts only the child views laid out, not the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        return rows;
    }

    private static String last(List<String> rows) {
        // The separator is escaped because split takes a regular expression; "Adjectives|75%
        // correct answers" gives "Adjectives".
        return rows.get(rows.size() - 1).split("\\|")[0];
    }

    private static void click(MainActivity activity, String title) {
        RecyclerView list = screen(activity).getView().findViewById(screen(activity) instanceof
                GrammarFragment ? R.id.grammar_list : R.id.grammar_group_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its first text equals the title; the first match is clicked.
            if (texts(list.getChildAt(i)).get(0).equals(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // With no matching row the test fails with an assertion that names the title.
        throw new AssertionError("No row " + title);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String html(MainActivity activity, int id) {
        // Read from Robolectric's shadow of the WebView: the data of its last loadDataWithBaseURL
        // call.
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }
}
