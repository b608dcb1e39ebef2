package es.udc.psi1516.pickapp.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.adapters.TopicAdapter;
import es.udc.psi1516.pickapp.grammar.GrammarFragment;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.utils.PreferencesManager;
import es.udc.psi1516.pickapp.views.LevelDialog;
import es.udc.psi1516.pickapp.views.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

/**
 * Job 5: the topics with their levels, the level dialog with its cost, and unlocking a level with
 * coins, here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    /** Rows of the stand-in server's topics, in position order. */
    private static final int HISTORY = 0;
    private static final int GEOGRAPHY = 1;

    private QuizServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SQLiteDatabase database;

    @Before
    public void signIn() {
        server = AppDriver.startServer();
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = AppDriver.signIn(controller);
        database = App.getDbHelper(activity).getWritableDatabase();
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void unlockingALevelTakesItsCoins() throws Exception {
        // History's medium level is unlocked on the server, so its hard level can be unlocked
        assertEquals(Arrays.asList(0, 0, R.drawable.ic_unlock), icons(HISTORY));
        assertEquals(Arrays.asList(0, R.drawable.ic_unlock, R.drawable.ic_lock), icons(GEOGRAPHY));

        // The row's top layer slides away and the medium level asks to be unlocked for 50 coins
        View row = tapRow(GEOGRAPHY);
        row.findViewById(R.id.level_1_item_topic).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LevelDialog);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Unlock the medium level"));
        assertEquals(Arrays.asList(R.drawable.number_5, R.drawable.number_0), digits(dialog));

        dialog.findViewById(R.id.dialog_unlock_buy).performClick();
        AppDriver.waitFor(() -> icons(GEOGRAPHY).get(1) == 0);

        // Medium opens and hard becomes unlockable; the level and the coins are stored and taken
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(0, 0, R.drawable.ic_unlock), icons(GEOGRAPHY));
        assertTrue(new SqliteTopicDao(database).getById(2).isUnlockedMedium());
        assertEquals(250, new SqliteUserDao(database).getCoins());
        assertEquals(250, serverCoins());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The hard level's dialog asks for 100 coins
        row.findViewById(R.id.level_2_item_topic).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Unlock the hard level"));
        assertEquals(Arrays.asList(R.drawable.number_1, R.drawable.number_0, R.drawable.number_0), digits(dialog));
    }

    @Test
    public void aLevelIsNotUnlockedWithoutTheCoins() throws Exception {
        View row = tapRow(GEOGRAPHY);

        // A locked level (hard before medium) opens nothing
        row.findViewById(R.id.level_2_item_topic).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // Short of coins, tapping the cost only tells so: nothing is asked of the server
        new SqliteUserDao(database).addCoins(-280);
        row.findViewById(R.id.level_1_item_topic).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_unlock_buy).performClick();
        idle();
        assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals(300, serverCoins());
        dialog.dismiss();

        // The coins were spent elsewhere: the server refuses, its reason shows and nothing changes
        new SqliteUserDao(database).addCoins(280);
        for (int i = 0; i < 3; i++) {
            call("POST", "topic/1/unlock?level=2");
        }
        row.findViewById(R.id.level_1_item_topic).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unlock_buy).performClick();
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        AppDriver.waitFor(() -> !loading.isShowing());
        List<String> banner = AppDriver.texts(activity.getWindow().getDecorView());
        assertTrue(banner.toString(), banner.containsAll(Arrays.asList("Error 3", "Not enough coins")));
        assertEquals(Arrays.asList(0, R.drawable.ic_unlock, R.drawable.ic_lock), icons(GEOGRAPHY));
        assertFalse(new SqliteTopicDao(database).getById(2).isUnlockedMedium());
        assertEquals(300, new SqliteUserDao(database).getCoins());
    }

    @Test
    public void pausedAndLeftScreens() throws Exception {
        // Back from other apps twice, a level still opens one dialog
        controller.pause().resume().pause().resume();
        tapRow(GEOGRAPHY).findViewById(R.id.level_1_item_topic).performClick();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Left before the server confirms the unlock, its answer no longer reaches the screen: on a
        // device, an error that no stream handles ends the app
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unlock_buy).performClick();
        activity.findViewById(R.id.img_bottom_nav_lesson).performClick();
        AppDriver.waitForScreen(activity, GrammarFragment.class);
        AppDriver.waitFor(() -> serverCoinsOrZero() == 250);
        long answered = System.currentTimeMillis() + 500;
        AppDriver.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(Collections.emptyList(), unhandled);
    }

    @Test
    public void theListFollowsNewTopics() {
        ListView list = activity.findViewById(R.id.lv_topics);
        ((TopicAdapter) list.getAdapter()).updateTopics(new SqliteTopicDao(database).findAll().subList(0, 1));
        idle();
        assertEquals(1, list.getChildCount());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the topic's row, as a person does before choosing a level. */
    private View tapRow(int position) {
        View row = ((ListView) activity.findViewById(R.id.lv_topics)).getChildAt(position);
        row.findViewById(R.id.ll_item_topic_top).performClick();
        idle();
        return row;
    }

    /** The level icons of the row: 0 for an open level, else the drawable's id. */
    private List<Integer> icons(int position) {
        View row = ((ListView) activity.findViewById(R.id.lv_topics)).getChildAt(position);
        List<Integer> icons = new ArrayList<>();
        for (int id : new int[]{R.id.level_0_item_topic, R.id.level_1_item_topic, R.id.level_2_item_topic}) {
            Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
            icons.add(drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId());
        }
        return icons;
    }

    /** The digit images of the dialog's cost. */
    private static List<Integer> digits(Dialog dialog) {
        ViewGroup cost = dialog.findViewById(R.id.partial_cost_cost);
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < cost.getChildCount(); i++) {
            digits.add(shadowOf(((ImageView) cost.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return digits;
    }

    private int serverCoinsOrZero() {
        try {
            return serverCoins();
        } catch (IOException e) {
            return 0;
        }
    }

    private int serverCoins() throws IOException {
        return new Gson().fromJson(call("GET", "user"), JsonObject.class)
                .getAsJsonObject("user").get("coins").getAsInt();
    }

    /** Calls the server as the signed-in user. */
    private String call(String method, String path) throws IOException {
        Request request = new Request.Builder().url(server.getUrl() + "/api/v1/" + path)
                .header("Authorization", "Bearer " + new PreferencesManager(activity).loginGetJwt())
                .method(method, method.equals("GET") ? null : RequestBody.create(null, new byte[0]))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
