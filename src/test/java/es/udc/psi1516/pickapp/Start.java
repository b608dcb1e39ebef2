package es.udc.psi1516.pickapp;

import static es.udc.psi1516.pickapp.AppDriver.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.topics.TopicsFragment;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import quizserver.QuizServer;

/**
 * The start command (README): Robolectric is the host. It starts the stand-in quiz server on this machine, points
 * the app at it, launches the launcher activity, and for each screen reached writes a picture to target/ and prints
 * its visible texts: the first run, the sign-in as the server's user, and a later launch with the stored login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        QuizServer server = AppDriver.startServer();
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppDriver.waitForScreen(first, PresentationFragment.class);
            show(first, "first-run");

            first.findViewById(R.id.btn_presentation_login).performClick();
            AppDriver.answerSignIn(first, AppDriver.ID_TOKEN);
            AppDriver.waitForScreen(first, TopicsFragment.class);
            show(first, "signed-in");

            MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppDriver.waitForScreen(later, TopicsFragment.class);
            show(later, "stored-login");
        } finally {
            server.stop();
        }
    }

    private static void show(MainActivity activity, String name) throws IOException {
        AppDriver.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + ": " + screen(activity).getClass().getSimpleName() + ", picture " + file);
        System.out.println(String.join(" | ", AppDriver.texts(root)));
    }
}
