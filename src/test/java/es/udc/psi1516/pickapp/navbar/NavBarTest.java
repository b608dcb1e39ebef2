/*
 * Drives the signed-in app against a local quiz server and taps the three bottom navigation items.
 * Each tap must open its screen, keep the bar visible and move the highlight. An item counts as
 * highlighted when its background was created from bg_bottom_nav_item and every other item's
 * background is null. A second test checks the highlight on the way into a lesson group and back,
 * and that jumping to play from inside a group empties the back stack.
 */
package es.udc.psi1516.pickapp.navbar;

import static es.udc.psi1516.pickapp.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.grammar.GrammarFragment;
import es.udc.psi1516.pickapp.grammar.GrammarGroupFragment;
import es.udc.psi1516.pickapp.profile.ProfileFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/**
 * The nav bar's items switch the home, lessons and profile screens, and the selected item's icon carries the halo.
 */
@RunWith(RobolectricTestRunner.class)
public class NavBarTest {

    /**
     * The play, lessons and profile items, in the order assertHighlighted checks them.
     */
    private static final int[] ITEMS = {R.id.img_bottom_nav_play, R.id.img_bottom_nav_lesson, R.id.img_bottom_nav_profile};

    private QuizServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The server starts before signIn so the app can reach it; the first test expects signIn
        // to end with play highlighted.
        server = AppDriver.startServer();
        activity = AppDriver.signIn();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so it is stopped here.
        server.stop();
    }

    @Test
    public void itemsSwitchScreensAndTheHighlightFollows() {
        assertHighlighted(R.id.img_bottom_nav_play);
        // The taps reach every item from each of the others, in both directions.
        open(R.id.img_bottom_nav_lesson, GrammarFragment.class);
        open(R.id.img_bottom_nav_profile, ProfileFragment.class);
        open(R.id.img_bottom_nav_play, TopicsFragment.class);
        open(R.id.img_bottom_nav_profile, ProfileFragment.class);
        open(R.id.img_bottom_nav_lesson, GrammarFragment.class);

        // Reset to the item already selected, it keeps the halo
        NavbarAction navBar = (NavbarAction) activity.getSupportFragmentManager().findFragmentById(R.id.main_navbar);
        // Resetting to the item that is already selected must leave its halo on rather than
        // clearing it.
        navBar.resetWithItem(NavBarItemType.LESSON);
        assertHighlighted(R.id.img_bottom_nav_lesson);
    }

    @Test
    public void backFromALessonGroupKeepsLessonsHighlighted() {
        open(R.id.img_bottom_nav_lesson, GrammarFragment.class);
        openGroup();
        assertHighlighted(R.id.img_bottom_nav_lesson);
        // The group header leads back to the lesson list.
        activity.findViewById(R.id.layout_grammar_group_header).performClick();
        AppDriver.waitForScreen(activity, GrammarFragment.class);
        assertHighlighted(R.id.img_bottom_nav_lesson);

        // Play from inside a group leaves no lesson screen to go back to
        openGroup();
        open(R.id.img_bottom_nav_play, TopicsFragment.class);
        // Neither the lesson list nor the group is left on the back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private void openGroup() {
        ViewGroup list = activity.findViewById(R.id.grammar_list);
        // The list fills after loading, so it is polled until it has rows.
        AppDriver.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Clicks the first row whose texts include the group's name, then stops searching.
            if (texts(list.getChildAt(i)).contains("Verb tenses")) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        AppDriver.waitForScreen(activity, GrammarGroupFragment.class);
    }

    private void open(int item, Class<? extends Fragment> screen) {
        activity.findViewById(item).performClick();
        AppDriver.waitForScreen(activity, screen);
        // The bar must stay visible on every screen it opens.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_navbar).getVisibility());
        assertHighlighted(item);
    }

    private void assertHighlighted(int selected) {
        for (int item : ITEMS) {
            Drawable background = activity.findViewById(item).getBackground();
            if (item == selected) {
                // The selected item's background must come from the halo drawable resource, and
                // every other item must have no background at all.
                assertEquals(R.drawable.bg_bottom_nav_item, shadowOf(background).getCreatedFromResId());
            } else {
                assertNull(background);
            }
        }
    }
}
