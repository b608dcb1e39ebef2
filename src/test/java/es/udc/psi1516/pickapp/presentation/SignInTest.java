/*
 * Drives the presentation screen's sign-in button with a local quiz server behind it. The click
 * must launch the Google sign-in intent, which the test answers itself. A successful answer must
 * pass through the load screen to home and store the server's session token. A cancelled answer
 * leaves the presentation in place with no error, while a failure with a status code shows an
 * error banner. Results are checked through PreferencesManager.
 */
package es.udc.psi1516.pickapp.presentation;

import static es.udc.psi1516.pickapp.AppDriver.screen;
import static es.udc.psi1516.pickapp.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.topics.TopicsFragment;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import quizserver.QuizServer;

/**
 * The presentation's sign-in button through the sign-in stand-in and auth/google to the load screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private QuizServer server;
    private MainActivity activity;
    /**
     * Built on the test application's context, so it reads the same preferences the app writes.
     */
    private final PreferencesManager prefs = new PreferencesManager(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        // A fresh launch with nobody signed in is expected to show the presentation screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.waitForScreen(activity, PresentationFragment.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInStoresTheServerTokenAndLoadsHome() {
        List<String> shown = new ArrayList<>();
        // Records the tag of each fragment as it starts. Passing false leaves child fragments out,
        // so only screens placed by the activity's fragment manager are recorded.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                        shown.add(fragment.getTag());
                    }
                }, false);

        activity.findViewById(R.id.btn_presentation_login).performClick();
        // The click must start the Google sign-in intent for a result, which the test then
        // answers.
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN,
                shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        AppDriver.answerSignIn(activity, AppDriver.ID_TOKEN);
        AppDriver.waitForScreen(activity, TopicsFragment.class);

        // The callbacks were registered after the presentation started, so exactly the load screen
        // and then the home screen are recorded.
        assertEquals(Arrays.asList("LOAD_SCREEN", "HOME_SCREEN"), shown);
        // The server's session token is stored, not the sign-in's id token
        assertTrue(prefs.loginIsLogged());
        assertNotNull(prefs.loginGetJwt());
        assertNotEquals(AppDriver.ID_TOKEN, prefs.loginGetJwt());
        // Signing in clears the flag that shows the presentation.
        assertFalse(prefs.getPresentation());
    }

    @Test
    public void cancelledSignInStaysAndFailedOneShowsTheBanner() {
        activity.findViewById(R.id.btn_presentation_login).performClick();
        // A null token answers the sign-in as cancelled, and the looper is drained so any
        // follow-up work runs before the checks.
        AppDriver.answerSignIn(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof PresentationFragment);
        // After a cancel, no text on screen starts with "Error".
        assertFalse(texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Error")));

        activity.findViewById(R.id.btn_presentation_login).performClick();
        // Takes the pending sign-in request off the queue and answers it as cancelled with status
        // code 7, which the test expects to be shown as a failure.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(GoogleSignInResult.EXTRA_STATUS_CODE, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof PresentationFragment);
        // The banner shows the status code and a retry message, while the user stays signed out
        // and the presentation flag stays set.
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Error 7", "Error login in: ?. Try again later or contact support.")));
        assertFalse(prefs.loginIsLogged());
        assertTrue(prefs.getPresentation());
    }
}
