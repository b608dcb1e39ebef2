/*
 * Robolectric tests of PreferencesManager, run on the test application: a stored login token can
 * be read back and is gone after clearing, the game counter wraps back to zero, and a custom
 * server URL is returned only once its switch is set.
 */
package es.udc.psi1516.pickapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    private final PreferencesManager prefs = new PreferencesManager(RuntimeEnvironment.getApplication());

    @Test
    public void loginIsStoredAndCleared() {
        assertFalse(prefs.loginIsLogged());
        prefs.loginSave("jwt");
        assertTrue(prefs.loginIsLogged());
        assertEquals("jwt", prefs.loginGetJwt());
        prefs.loginClear();
        assertFalse(prefs.loginIsLogged());
        assertNull(prefs.loginGetJwt());
    }

    @Test
    public void gameCounterRestartsWhenItReachesTheFrequency() {
        // With step 1 and frequency 3 the returned values run 0, 1, 0, 1 across successive calls.
        assertEquals(0, prefs.incrementNumberOfGames(1, 3));
        assertEquals(1, prefs.incrementNumberOfGames(1, 3));
        assertEquals(0, prefs.incrementNumberOfGames(1, 3));
        assertEquals(1, prefs.incrementNumberOfGames(1, 3));
    }

    @Test
    public void customUrlIsUsedOnlyWhileItsSwitchIsOn() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the manager sees the value on its next read.
        settings.edit().putString(Constants.SETTINGS_KEY_URL, "http://127.0.0.1:8080").commit();
        // A stored URL alone is not enough; without the switch the manager returns null.
        assertNull(prefs.settingsGetUrl());
        settings.edit().putBoolean(Constants.SETTINGS_KEY_URL_ON, true).commit();
        assertEquals("http://127.0.0.1:8080", prefs.settingsGetUrl());
    }
}
