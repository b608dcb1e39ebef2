package es.udc.psi1516.pickapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;
import es.udc.psi1516.pickapp.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import quizserver.QuizServer;

/**
 * Drives the app under Robolectric for the jobs' tests and the start command: the stand-in quiz server on this
 * machine with the settings that point the app at it, waiting for screens while the main looper and the app's
 * background work run, answering the sign-in stand-in, and reading what a screen shows.
 */
public class AppDriver {

    /** The id token of the stand-in server's user. */
    public static final String ID_TOKEN = "test-id-token";

    public static QuizServer startServer() {
        QuizServer server = QuizServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Constants.SETTINGS_KEY_URL_ON, true)
                .putString(Constants.SETTINGS_KEY_URL, server.getUrl()).commit();
        return server;
    }

    /** Launches the app on a first run and signs in as the server's user, as a person does: ends on the home screen. */
    public static MainActivity signIn() {
        return signIn(Robolectric.buildActivity(MainActivity.class));
    }

    /** The same in an activity whose lifecycle the test drives. */
    public static MainActivity signIn(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        waitForScreen(activity, PresentationFragment.class);
        activity.findViewById(R.id.btn_presentation_login).performClick();
        answerSignIn(activity, ID_TOKEN);
        waitForScreen(activity, TopicsFragment.class);
        return activity;
    }

    /** Runs the main looper, its clock following real time, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The fragment shown in the activity's main container. */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    public static void waitForScreen(FragmentActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> type.isInstance(screen(activity)));
    }

    /** Answers the sign-in screen that the activity started with the account of that id token. */
    public static void answerSignIn(Activity activity, String idToken) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, idToken)
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "test.user@example.com")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Test User");
        shadow.receiveResult(started.intent, idToken == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                idToken == null ? null : data);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
