package es.udc.psi1516.pickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.udc.psi1516.pickapp.load.LoadFragment;
import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunOpensThePresentation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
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

            MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppDriver.screen(later) instanceof LoadFragment);
            assertEquals(View.GONE, later.findViewById(R.id.main_navbar).getVisibility());
            AppDriver.waitForScreen(later, TopicsFragment.class);
            assertEquals(View.VISIBLE, later.findViewById(R.id.main_navbar).getVisibility());
            assertTrue(AppDriver.texts(AppDriver.screen(later).getView())
                    .containsAll(Arrays.asList("History", "Geography", "Music", "Science")));
        } finally {
            server.stop();
        }
    }
}
