/*
 * Steps through the first-run help overlays of the topics screen, the lessons screen and a game's
 * grammar round, checking the view each step shows and that closing an overlay turns its
 * preference off for later visits and launches. An overlay is found as a child fragment of the
 * current screen by its tag, and every tap idles the main looper before the next click.
 * playToGrammar builds a GameActivity from the intent the topics screen started and answers
 * questions until the grammar round, keeping its controller in a field so a test can recreate the
 * game. A server is started before each test and stopped after it.
 */
package es.udc.psi1516.pickapp.help;

import static es.udc.psi1516.pickapp.AppDriver.screen;
import static es.udc.psi1516.pickapp.AppDriver.waitFor;
import static es.udc.psi1516.pickapp.AppDriver.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.game.GameActivity;
import es.udc.psi1516.pickapp.game.grammar.GoGrammarFragment;
import es.udc.psi1516.pickapp.game.grammar.GrammarQuestionFragment;
import es.udc.psi1516.pickapp.game.question.QuestionFragment;
import es.udc.psi1516.pickapp.grammar.GrammarFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import quizserver.QuizServer;

/**
 * Job 13: the topics, lessons and grammar help step through and, once closed, stay off.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private QuizServer server;
    /**
     * Set by each playToGrammar call and read when the rotation test recreates the game; it holds
     * only the latest game.
     */
    private ActivityController<GameActivity> gameController;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void topicsAndLessonsHelp() {
        MainActivity activity = AppDriver.signIn();
        // Reads the stored help flags that the screens write.
        PreferencesManager preferences = new PreferencesManager(activity);

        // Topics: a tap on the topic opens its levels and shows the next step, then OK closes it
        Fragment help = help(activity, "HELP_TOPICS");
        assertEquals(View.VISIBLE, help.getView().findViewById(R.id.rl_help_topics_step1).getVisibility());
        tap(help.getView(), R.id.help_topics_view_overlay_topic);
        // Tapping the overlay's topic moves from step 1 to step 2_1.
        assertEquals(View.GONE, help.getView().findViewById(R.id.rl_help_topics_step1).getVisibility());
        assertEquals(View.VISIBLE, help.getView().findViewById(R.id.rl_help_topics_step2_1).getVisibility());
        ListView topics = activity.findViewById(R.id.lv_topics);
        // The tap reaches the real list too; the test waits until the row at index 3 hides its top
        // part.
        waitFor(() -> topics.getChildAt(3).findViewById(R.id.ll_item_topic_top).getVisibility() == View.GONE);
        tap(help.getView(), R.id.help_topics_ok);
        // help gives null once the overlay fragment is removed.
        assertNull(help(activity, "HELP_TOPICS"));
        assertFalse(preferences.helpIsEnabled("PREF_HELP_ENABLED_TOPICS"));

        // Lessons: next, next, then OK
        tap(activity.findViewById(R.id.main_navbar), R.id.img_bottom_nav_lesson);
        waitForScreen(activity, GrammarFragment.class);
        // Reached through the navigation bar, the lessons screen brings up its own overlay.
        help = help(activity, "HELP_LESSON");
        tap(help.getView(), R.id.help_lesson_next);
        assertEquals(View.VISIBLE, help.getView().findViewById(R.id.help_lesson_step2).getVisibility());
        tap(help.getView(), R.id.help_lesson_next);
        assertEquals(View.VISIBLE, help.getView().findViewById(R.id.help_lesson_step3).getVisibility());
        // On the last step the next button is gone, leaving OK.
        assertEquals(View.GONE, help.getView().findViewById(R.id.help_lesson_next).getVisibility());
        tap(help.getView(), R.id.help_lesson_ok);
        assertNull(help(activity, "HELP_LESSON"));
        assertFalse(preferences.helpIsEnabled("PREF_HELP_ENABLED_LESSONS"));
        // The grammar help is still to come
        assertTrue(preferences.helpIsEnabled("PREF_HELP_ENABLED_GRAMMAR"));

        // Neither shows on the next visit, nor on a later launch
        tap(activity.findViewById(R.id.main_navbar), R.id.img_bottom_nav_play);
        waitForScreen(activity, TopicsFragment.class);
        assertNull(help(activity, "HELP_TOPICS"));
        // The flags hold in a new activity too.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForScreen(later, TopicsFragment.class);
        assertNull(help(later, "HELP_TOPICS"));
        tap(later.findViewById(R.id.main_navbar), R.id.img_bottom_nav_lesson);
        waitForScreen(later, GrammarFragment.class);
        assertNull(help(later, "HELP_LESSON"));
    }

    @Test
    public void grammarHelp() {
        MainActivity activity = AppDriver.signIn();
        ListView topics = activity.findViewById(R.id.lv_topics);
        tap(topics.getChildAt(0), R.id.level_0_item_topic);
        // Robolectric records the started intent without running it; playToGrammar builds the game
        // from it.
        Intent game = shadowOf(activity).getNextStartedActivity();

        // The help steps: a wrong word into the first blank, the second word, the first blank chosen
        // again, the right word, then next; it closes a second later
        GameActivity first = playToGrammar(game);
        Fragment help = help(first, "HELP_GRAMMAR");
        // The first step's item may not be visible yet when the fragment is found, so the test
        // waits for it.
        waitFor(() -> help.getView().findViewById(R.id.help_grammar_step1_item).getVisibility() == View.VISIBLE);
        // Parallel arrays: after tapping steps[i], shown[i] must be visible, for example tapping
        // help_grammar_item_more shows help_grammar_step2_item.
        int[] steps = {R.id.help_grammar_item_more, R.id.help_grammar_item_famous, R.id.help_grammar_blank_1,
                R.id.help_grammar_item_more_than, R.id.help_grammar_next};
        // The 0 pairs with the final next tap, after which nothing is checked because the overlay
        // is closing.
        int[] shown = {R.id.help_grammar_step2_item, R.id.help_grammar_step3_blank, R.id.help_grammar_step4_item,
                R.id.help_grammar_step5, 0};
        for (int i = 0; i < steps.length; i++) {
            tap(help.getView(), steps[i]);
            if (shown[i] != 0) {
                assertEquals(View.VISIBLE, help.getView().findViewById(shown[i]).getVisibility());
            }
        }
        // 1100 ms covers the one-second close with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(help(first, "HELP_GRAMMAR"));
        assertFalse(new PreferencesManager(first).helpIsEnabled("PREF_HELP_ENABLED_GRAMMAR"));

        // The next game's grammar round has no help
        GameActivity second = playToGrammar(game);
        // The same intent starts a second game.
        assertNull(help(second, "HELP_GRAMMAR"));
    }

    @Test
    public void helpShownAgainAfterARotation() {
        MainActivity first = AppDriver.signIn();
        PreferencesManager preferences = new PreferencesManager(first);
        // A separate controller-built activity is needed so that it can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForScreen(controller.get(), TopicsFragment.class);

        // The topics help, recreated with the screen, still steps through and closes
        MainActivity activity = controller.recreate().get();
        Fragment help = help(activity, "HELP_TOPICS");
        tap(help.getView(), R.id.help_topics_view_overlay_topic);
        tap(help.getView(), R.id.help_topics_ok);
        assertNull(help(activity, "HELP_TOPICS"));
        assertFalse(preferences.helpIsEnabled("PREF_HELP_ENABLED_TOPICS"));

        // The lessons help and the grammar help come back too
        tap(activity.findViewById(R.id.main_navbar), R.id.img_bottom_nav_lesson);
        waitForScreen(activity, GrammarFragment.class);
        MainActivity lessons = controller.recreate().get();
        // After recreation the lessons help is still shown and its next button still advances to
        // step 2.
        tap(help(lessons, "HELP_LESSON").getView(), R.id.help_lesson_next);
        assertEquals(View.VISIBLE, help(lessons, "HELP_LESSON").getView().findViewById(R.id.help_lesson_step2).getVisibility());
        tap(lessons.findViewById(R.id.main_navbar), R.id.img_bottom_nav_play);
        waitForScreen(lessons, TopicsFragment.class);
        tap(((ListView) lessons.findViewById(R.id.lv_topics)).getChildAt(0), R.id.level_0_item_topic);
        playToGrammar(shadowOf(lessons).getNextStartedActivity());
        // The game just reached is recreated through the controller playToGrammar stored.
        GameActivity game = gameController.recreate().get();
        waitFor(() -> help(game, "HELP_GRAMMAR").getView().findViewById(R.id.help_grammar_step1_item).isShown());
    }

    /** Starts the game as the topics screen does and answers its questions, up to the grammar round. */
    private GameActivity playToGrammar(Intent game) {
        // Kept in the field so a caller can recreate this game.
        gameController = Robolectric.buildActivity(GameActivity.class, game).setup();
        GameActivity activity = gameController.get();
        waitForScreen(activity, QuestionFragment.class);
        // Each pass idles 2100 ms and then clicks the first answer if it is shown; the answer is
        // not checked, the loop only needs the questions to end.
        while (screen(activity) instanceof QuestionFragment) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            View answer = activity.findViewById(R.id.btn_ans1);
            // Between questions the button may be absent or hidden.
            if (answer != null && answer.getVisibility() == View.VISIBLE) {
                answer.performClick();
            }
        }
        waitForScreen(activity, GoGrammarFragment.class);
        // Opens the grammar round from the go screen.
        tap(activity.findViewById(R.id.main_content), R.id.tv_go_grammar_go);
        waitForScreen(activity, GrammarQuestionFragment.class);
        return activity;
    }

    /** The help overlay of that tag in the shown screen, or null. */
    private static Fragment help(FragmentActivity activity, String tag) {
        AppDriver.waitFor(() -> true);
        // Runs pending fragment transactions so an overlay that was just added or removed is seen
        // by the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Overlays are children of the screen fragment, so the screen's child manager is searched,
        // not the activity's.
        return screen(activity).getChildFragmentManager().findFragmentByTag(tag);
    }

    /** A tap, then the main looper runs: ButterKnife's listeners take one click a frame. */
    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
