package es.udc.psi1516.pickapp.profile.edit;

import static es.udc.psi1516.pickapp.AppDriver.texts;
import static es.udc.psi1516.pickapp.AppDriver.waitFor;
import static es.udc.psi1516.pickapp.AppDriver.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.model.DbHelper;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.presentation.PresentationFragment;
import es.udc.psi1516.pickapp.profile.ProfileFragment;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

/**
 * Jobs 11 and 12: the edit profile screen (rename, help, about links, sign out) and its remove-ads item.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private QuizServer server;
    private MainActivity main;
    private Intent editIntent;

    @Before
    public void setUp() {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void editProfile() throws Exception {
        EditProfileActivity edit = openEdit();
        assertEquals("Test User", text(edit, R.id.view_profile_et_tv));

        // Rename: PUT user, and the server's user stored
        rename(edit, "Ann Lee");
        waitFor(() -> edit.findViewById(R.id.view_profile_et_done).getVisibility() == View.VISIBLE);
        assertEquals("Ann Lee", storedName());

        // Help off and on
        PreferencesManager preferences = new PreferencesManager(edit);
        tap(edit, R.id.fragment_profile_edit_help_disable);
        assertEquals("Help disabled", text(edit, R.id.fragment_profile_edit_help_text));
        assertFalse(preferences.helpIsEnabled());
        assertFalse(preferences.helpIsEnabled("PREF_HELP_ENABLED_GRAMMAR"));
        tap(edit, R.id.fragment_profile_edit_help_enable);
        assertEquals("Help enabled", text(edit, R.id.fragment_profile_edit_help_text));
        assertTrue(preferences.helpIsEnabled("PREF_HELP_ENABLED_TOPICS"));

        // The about links open in the browser
        int[] items = {R.id.fragment_profile_about_contact, R.id.fragment_profile_about_authors,
                R.id.fragment_profile_about_licenses, R.id.fragment_profile_about_privacy,
                R.id.fragment_profile_about_terms};
        int[] links = {R.string.link_contact, R.string.link_authors, R.string.link_licenses,
                R.string.link_privacy, R.string.link_terms};
        for (int i = 0; i < items.length; i++) {
            tap(edit, items[i]);
            Intent view = shadowOf(edit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(edit.getString(links[i])), view.getData());
        }

        // Closing shows the new name on the profile
        tap(edit, R.id.profile_edit_close);
        returnResult(edit);
        assertEquals("Ann Lee", text(main, R.id.profile_name));

        // Signing out goes back to the presentation, the login cleared
        tap(main, R.id.profile_img_edit);
        EditProfileActivity again = startedEdit();
        tap(again, R.id.fragment_profile_edit_sign_out);
        returnResult(again);
        waitForScreen(main, PresentationFragment.class);
        assertFalse(preferences.loginIsLogged());
        assertEquals(null, preferences.loginGetJwt());
    }

    @Test
    public void renameRulesAndServerError() throws Exception {
        EditProfileActivity edit = openEdit();

        // A trimmed length of 3 or less is refused: no save, the editor stays open
        rename(edit, "  abc  ");
        assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.view_profile_et_et).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.view_profile_et_loading).getVisibility());
        assertEquals("Test User", storedName());

        // Over 100 is refused; the field holds no more, so 101 typed saves the first 100
        String longest = new String(new char[100]).replace('\0', 'b');
        assertFalse(App.getAppComponent(edit).createProfileEditPresenter().validateName(longest + "b"));
        rename(edit, longest + "b");
        waitFor(() -> edit.findViewById(R.id.view_profile_et_done).getVisibility() == View.VISIBLE);
        assertEquals(longest, storedName());

        // A save that fails shows the error and puts the stored name back
        server.stop();
        server = null;
        waitFor(() -> edit.findViewById(R.id.view_profile_et_edit).getVisibility() == View.VISIBLE);
        rename(edit, "Ann Lee");
        waitFor(() -> banners(edit).contains("Error 5"));
        assertEquals(longest, text(edit, R.id.view_profile_et_tv));
        assertEquals(longest, storedName());
    }

    @Test
    public void removeAdsStaysUnpaid() {
        EditProfileActivity edit = openEdit();
        PreferencesManager preferences = new PreferencesManager(edit);

        // Billing is unavailable: no store item, so the buy item does nothing, and the ads stay
        assertFalse(preferences.hasAdsDisabled());
        tap(edit, R.id.view_profile_buy_img);
        assertEquals(View.GONE, edit.findViewById(R.id.view_profile_buy_loading).getVisibility());

        // The already-owned answer is confirmed with the server, which answers unpaid
        broadcast(error(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED));
        waitFor(() -> edit.findViewById(R.id.view_profile_buy_done).getVisibility() == View.VISIBLE);
        assertFalse(preferences.hasAdsDisabled());
    }

    @Test
    public void purchaseBroadcasts() {
        EditProfileActivity edit = openEdit();

        // An acknowledged purchase is not sent again
        broadcast(purchase(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(banners(edit).contains("Error 13"));

        // One not acknowledged is sent; this item is unknown here, which is reported
        broadcast(purchase(false));
        waitFor(() -> banners(edit).contains("Error 13"));

        // A cancelled purchase is no error; a failed one is
        broadcast(error(BillingClient.BillingResponseCode.USER_CANCELED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(banners(edit).contains("Error 12"));
        broadcast(error(BillingClient.BillingResponseCode.ERROR));
        waitFor(() -> banners(edit).contains("Error 12"));
    }

    /** Signs in, opens the profile and its edit screen as PROFILE_EDIT starts it. */
    private EditProfileActivity openEdit() {
        main = AppDriver.signIn();
        tap(main, R.id.img_bottom_nav_profile);
        waitForScreen(main, ProfileFragment.class);
        tap(main, R.id.profile_img_edit);
        return startedEdit();
    }

    private EditProfileActivity startedEdit() {
        editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), editIntent.getComponent().getClassName());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup().get();
        waitFor(() -> edit.findViewById(R.id.fragment_profile_et_name) != null);
        return edit;
    }

    /** Hands the finished edit screen's result to the main activity. */
    private void returnResult(EditProfileActivity edit) {
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> true);
    }

    private static void rename(EditProfileActivity edit, String name) {
        if (edit.findViewById(R.id.view_profile_et_edit).getVisibility() == View.VISIBLE) {
            tap(edit, R.id.view_profile_et_edit);
        }
        ((EditText) edit.findViewById(R.id.view_profile_et_et)).setText(name);
        tap(edit, R.id.view_profile_et_save);
    }

    /** A tap, then the main looper runs: ButterKnife's listeners take one click a frame. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String storedName() throws Exception {
        try (DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication())) {
            return new SqliteUserDao(helper.getReadableDatabase()).get().getName();
        }
    }

    private static Intent purchase(boolean confirmed) {
        return new Intent("es.ud.psi1516.pickapp.PURCHASE_ITEM")
                .putExtra("KEY_PURCHASE_SKU", "ad_disable")
                .putExtra("KEY_PURCHASE_TOKEN", "purchase-token")
                .putExtra("KEY_PURCHASE_STATE", 1)
                .putExtra("KEY_PURCHASE_CONFIRMED", confirmed);
    }

    private static Intent error(int responseCode) {
        return new Intent("es.ud.psi1516.pickapp.PURCHASE_ERROR").putExtra("KEY_PURCHASE_RESPONSE_CODE", responseCode);
    }

    private static List<String> banners(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
