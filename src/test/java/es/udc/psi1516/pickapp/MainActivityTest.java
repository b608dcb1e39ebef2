/*
 * Robolectric tests of which screen the launcher activity opens first. One test launches the
 * activity on a plain run and checks that the main content holds the presentation, with four page
 * dots and the nav bar hidden. The other starts the local quiz server and signs in through
 * AppDriver, then launches a second activity. It records, in order, each fragment started in the
 * main content, and checks that the load screen comes before the home screen, that the nav bar
 * shows and that the topics are listed.
 */
package es.udc.psi1516.pickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunOpensThePresentation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the queued main-looper tasks so that fragment transactions posted during setup are
        // done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content)
                instanceof PresentationFragment);
        // One dot per page, and no nav bar before the sign-in
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.presentation_dots)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.main_navbar).getVisibility());
    }

    @Test
    public void storedLoginGoesThroughTheLoadScreenToHome() {
        QuizServer server = AppDriver.startServer();
        try {
            AppDriver.signIn();

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
            List<String> shown = new ArrayList<>();
            // The callbacks go on the activity before setup(), so the load screen's start is
            // recorded too; false leaves out fragments nested in child managers.
            controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentStarted(FragmentManager manager, Fragment fragment) {
                            // Only fragments placed in the main content count, and their tags give
                            // the order of the screens.
                            if (fragment.getId() == R.id.main_content) {
                                shown.add(fragment.getTag());
                            }
                        }
                    }, false);
            MainActivity later = controller.setup().get();
            // Once the topics screen shows, the list holds every screen start up to home.
            AppDriver.waitForScreen(later, TopicsFragment.class);
            assertEquals(Arrays.asList("LOAD_SCREEN", "HOME_SCREEN"), shown);
            assertEquals(View.VISIBLE, later.findViewById(R.id.main_navbar).getVisibility());
            assertTrue(AppDriver.texts(AppDriver.screen(later).getView())
                    .containsAll(Arrays.asList("History", "Geography", "Music", "Science")));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            server.stop();
        }
    }
}
