/*
 * Checks what the load screen does against a local QuizServer: the user, their scores and the
 * content update are stored in SQLite, an update is fetched only when the stored version differs,
 * the app-open ad appears from a set login, and server and file errors show on the load screen.
 * Results are read back through the Sqlite DAOs over the app's writable database, and a relaunch
 * builds a new MainActivity and waits for the topics screen. One test edits the server's data by
 * reflection to change versionApp.
 */
package es.udc.psi1516.pickapp.load;

import static es.udc.psi1516.pickapp.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.gson.JsonObject;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.AppModule;
import es.udc.psi1516.pickapp.AppModule_ProvideFileServiceFactory;
import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.lesson.SqliteLessonDao;
import es.udc.psi1516.pickapp.model.store.SqliteStoreDao;
import es.udc.psi1516.pickapp.model.topic.SqliteTopicDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.SqliteUserPlayed;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.version.SqliteVersionDao;
import es.udc.psi1516.pickapp.model.version.Version;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.topics.TopicsFragment;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;

import quizserver.QuizServer;

/**
 * The load screen: the user's data and the update stored from the server, the app-open ad, and its errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = new PreferencesManager(app);
    private SQLiteDatabase database;
    private QuizServer server;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
        // The same helper database the app writes to, so the DAOs see what the load stored.
        database = App.getDbHelper(app).getWritableDatabase();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadStoresTheUserAndTheUpdate() throws Exception {
        // Before sign-in ads count as disabled; the stored load turns that off below.
        assertTrue(prefs.hasAdsDisabled());
        AppDriver.signIn();

        User user = new SqliteUserDao(database).get();
        assertEquals("Test User", user.getName());
        assertEquals(300, user.getCoins());
        assertFalse(prefs.hasAdsDisabled());
        // Level, correct answers and unlocks come from the server's user data.
        assertEquals(2, new SqliteUserPlayed(database).getByTopic(1).getLevel());
        assertEquals(3, new SqliteUserLesson(database).getByLesson(1).getCorrect());
        assertTrue(new SqliteTopicDao(database).getById(1).isUnlockedMedium());
        assertFalse(new SqliteTopicDao(database).getById(2).isUnlockedMedium());
        File picture = new File(FileManager.getFilePath(app, FileManager.getFileName(user.getPicture())));
        // The picture downloads in the background under a name taken from its URL, so the test
        // waits for the file before checking it is not empty.
        AppDriver.waitFor(picture::isFile);
        assertTrue(picture.length() > 0);

        assertEquals("1.3.0", new SqliteVersionDao(database).getLast().getVersionNumber());
        assertEquals(4, new SqliteTopicDao(database).findAll().size());
        // The update brings the 1.3.0 version with four topics and five lessons.
        assertEquals(5, new SqliteLessonDao(database).findAll().size());
        // Billing is unavailable here: no store items, and the load went on anyway
        assertTrue(new SqliteStoreDao(database).findAllItems().isEmpty());
    }

    @Test
    public void updateIsFetchedOnlyForAnotherVersion() throws Exception {
        AppDriver.signIn();
        SqliteLessonDao lessonDao = new SqliteLessonDao(database);
        SqliteVersionDao versionDao = new SqliteVersionDao(database);

        lessonDao.deleteAll();
        relaunch();
        // With the stored version still current, relaunching fetches nothing, so the deleted
        // lessons stay gone.
        assertTrue(lessonDao.findAll().isEmpty());

        versionDao.clear();
        versionDao.insert(new Version(2, "1.2.0", "", new Date(), 12));
        relaunch();
        assertEquals(5, lessonDao.findAll().size());
        // With an older version stored, the relaunch fetches the update again, restoring the five
        // lessons and 1.3.0.
        assertEquals("1.3.0", versionDao.getLast().getVersionNumber());
    }

    @Test
    public void appOpenAdRunsFromTheLoginsThatTheIntegersPick() {
        assertEquals(3, app.getResources().getInteger(R.integer.number_logins_before_ads));
        // The ad counts below depend on these two resource values.
        assertEquals(4, app.getResources().getInteger(R.integer.login_ad_frequency));
        // The sign-in's load counts as login 0; logins 1 to 3 show no ad
        AppDriver.signIn();
        for (int login = 1; login <= 3; login++) {
            relaunch();
            // Each relaunch is one more login, and none of the first three has an ad.
            assertFalse(App.getAppOpenAdManager().isAdAvailable());
        }
        // Login 4 fetches and shows the ad, which on dismissal fetches the next one; home follows
        relaunch();
        assertTrue(App.getAppOpenAdManager().isAdAvailable());
    }

    @Test
    public void serverErrorsShowTheBannerAndKeepTheLogin() throws Exception {
        // auth/google refuses the id token: no login is stored
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_presentation_login).performClick();
        // The server refuses this id token.
        AppDriver.answerSignIn(activity, "refused-id-token");
        assertErrorOnTheLoadScreen(activity, "Error 3", "Unknown id token");
        // A refused sign-in stores no login.
        assertFalse(prefs.loginIsLogged());

        // An app older than the server's versionApp must be updated
        AppDriver.signIn();
        Field data = QuizServer.class.getDeclaredField("data");
        data.setAccessible(true);
        // Changes the server's private JSON in place, so its next responses report the new
        // versionApp.
        JsonObject version = ((JsonObject) data.get(server)).getAsJsonObject("version");
        version.addProperty("versionApp", 13);
        // A launch with the login already stored, now checked against the higher versionApp.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertErrorOnTheLoadScreen(activity, "Error 0", "You must update the App");
        // The update error keeps the stored login.
        assertTrue(prefs.loginIsLogged());
        version.addProperty("versionApp", 12);
        // With the value put back, a relaunch reaches the topics screen again.
        relaunch();

        // The server is gone
        server.stop();
        // A launch with the server stopped has to report a network error.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertErrorOnTheLoadScreen(activity, "Error 5", "There was a network issue. Please try again later.");
        assertTrue(prefs.loginIsLogged());
    }

    @Test
    public void aFileThatCannotBeWrittenIsReportedAsNotDownloaded() {
        FileManager fileManager = new FileManager(app,
                AppModule_ProvideFileServiceFactory.provideFileService(new AppModule((App) app)));
        List<Boolean> results = new ArrayList<>();
        // The server has the file, but its folder does not exist here
        fileManager.downloadFile(server.getUrl() + "/files/avatar.png", "no-folder/avatar.png", results::add);
        AppDriver.waitFor(() -> !results.isEmpty());
        // A target that cannot be written reports false.
        assertFalse(results.get(0));
    }

    private void assertErrorOnTheLoadScreen(MainActivity activity, String title, String text) {
        // Both error texts must show somewhere in the window.
        AppDriver.waitFor(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(title, text)));
        shadowOf(Looper.getMainLooper()).idle();
        // After an error the app stays on the load screen.
        assertTrue(AppDriver.screen(activity) instanceof LoadFragment);
    }

    private void relaunch() {
        // Builds a new activity and waits for the topics screen, which means the load finished.
        AppDriver.waitForScreen(Robolectric.buildActivity(MainActivity.class).setup().get(), TopicsFragment.class);
    }
}
