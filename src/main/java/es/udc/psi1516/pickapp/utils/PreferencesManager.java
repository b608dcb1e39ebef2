/*
 * Wraps Android SharedPreferences so callers read and write login, game, grammar, help and
 * settings state through methods instead of raw keys. Each call opens the preferences file again
 * through the stored Context. PREF_LOGIN holds session data, the ads flag and the counter;
 * PREF_GAME holds the current game and its results; PREF_HELP holds the help flags; and the
 * default preferences hold user settings. Most writers use commit and return whether the write
 * succeeded. The counter and ads writers use apply, which returns nothing and writes in the
 * background.
 */
package es.udc.psi1516.pickapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferencesManager {

    private Context context;

    public PreferencesManager(Context context) {
        this.context = context;
    }

    public boolean savePresentation(boolean present) {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREF_KEY_PRESENTATION, present)
                .commit();
    }

    /**
     * Defaults to true, so the presentation counts as wanted until savePresentation(false) has
     * been stored.
     */
    public boolean getPresentation() {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_KEY_PRESENTATION, true);
    }


    // Token is JWT
    public boolean loginSave(String JWT) {
        // The logged flag and the JWT are written in one edit, so they are committed together.
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREF_KEY_LOGGED, true)
                .putString(Constants.PREF_KEY_JWT, JWT)
                .commit();
    }

    /**
     * Sets the logged flag to false but removes the JWT entry entirely, so loginGetJwt returns
     * null afterwards.
     */
    public boolean loginClear() {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREF_KEY_LOGGED, false)
                .remove(Constants.PREF_KEY_JWT)
                .commit();
    }

    public boolean loginIsLogged() {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_KEY_LOGGED, false);
    }

    public String loginGetJwt() {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getString(Constants.PREF_KEY_JWT, null);
    }

    /**
     * Returns the count as it was before this call. The first call ever returns 0 and stores 1.
     */
    public int incrementNumberOfLogins() {
        int numberOfLogins = context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getInt(Constants.PREF_KEY_LOGIN_COUNT, 0);

        context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putInt(Constants.PREF_KEY_LOGIN_COUNT, numberOfLogins + 1).apply();

        return numberOfLogins;
    }

    /**
     * Defaults to true when nothing is stored, so ads count as disabled until
     * setAdsDisabled(false) has been called.
     */
    public boolean hasAdsDisabled() {
        return context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_KEY_NO_ADS, true);
    }

    public void setAdsDisabled(boolean disabled) {
        context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREF_KEY_NO_ADS, disabled).apply();
    }

    /**
     * Adds num to the PREF_KEY_LOGIN_COUNT entry. When the sum reaches max, the counter restarts
     * at num and 0 is returned; otherwise the previous value is returned. Example with num 1 and
     * max 5: a stored 3 becomes 4 and the call returns 3. A stored 4 sums to 5, which reaches max,
     * so 1 is stored and 0 is returned.
     */
    public int incrementNumberOfGames(int num, int max) {
        int previousGames = context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE)
                .getInt(Constants.PREF_KEY_LOGIN_COUNT, 0);
        int numberOfGames = previousGames + num;

        boolean popup = false;

        if(numberOfGames >= max) {
            numberOfGames = num;
            popup = true;
        }

        context.getSharedPreferences(Constants.PREF_LOGIN, Context.MODE_PRIVATE).edit()
                .putInt(Constants.PREF_KEY_LOGIN_COUNT, numberOfGames).apply();

        return popup ? 0 : previousGames;
    }

    /**
     * Returns null in two cases: when the switch is off, or when it is on but no URL has been
     * saved.
     */
    public String settingsGetUrl() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        return sp.getBoolean(Constants.SETTINGS_KEY_URL_ON, false)
                ? sp.getString(Constants.SETTINGS_KEY_URL, null)
                : null;
    }

    /**
     * Reads from the default preferences, the same place setShowTips writes; tips default to
     * shown.
     */
    public boolean getShowTips() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Constants.SETTINGS_KEY_TIPS, true);
    }

    public boolean setShowTips(boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(Constants.SETTINGS_KEY_TIPS, value)
                .commit();
    }

    public boolean gameCurrent(long id) {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE).edit()
                .putLong(Constants.PREF_GAME, id)
                .commit();
    }

    /**
     * Returns 0 when gameCurrent(long) has never stored an id.
     */
    public long gameCurrent() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE)
                .getLong(Constants.PREF_GAME, 0);
    }

    public boolean gameSave(int correct, int time) {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE).edit()
                .putInt(Constants.PREF_GAME_CORRECT, correct)
                .putInt(Constants.PREF_GAME_TIME, time)
                .commit();
    }

    public int gameGetCorrect() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE)
                .getInt(Constants.PREF_GAME_CORRECT, 0);
    }

    public int gameGetTime() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE)
                .getInt(Constants.PREF_GAME_TIME, 0);
    }

    /**
     * Removes only the correct-answer count and the time. The current game id stored by
     * gameCurrent(long) stays in place.
     */
    public boolean gameClear() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE).edit()
                .remove(Constants.PREF_GAME_CORRECT)
                .remove(Constants.PREF_GAME_TIME)
                .commit();
    }

    public boolean grammarSave(int correct) {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE).edit()
                .putInt(Constants.PREF_GAME_GRAMMAR_CORRECT, correct)
                .commit();
    }

    public int grammarGetCorrect() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE)
                .getInt(Constants.PREF_GAME_GRAMMAR_CORRECT, 0);
    }

    /**
     * Clears only the grammar score, leaving the game results and the game id untouched.
     */
    public boolean grammarClear() {
        return context.getSharedPreferences(Constants.PREF_GAME, Context.MODE_PRIVATE).edit()
                .remove(Constants.PREF_GAME_GRAMMAR_CORRECT)
                .commit();
    }

    /**
     * Checks only the global flag; helpIsEnabled(String) also checks one section.
     */
    public boolean helpIsEnabled() {
        return context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_HELP_ENABLED, true);
    }

    /**
     * Both flags default to true. Help therefore shows for a key until either the global flag or
     * that key has been set to false.
     */
    public boolean helpIsEnabled(String key) {
        boolean globalEnabled = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                .getBoolean(Constants.PREF_HELP_ENABLED, true);
        boolean keyEnabled = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                .getBoolean(key, true);

        return globalEnabled && keyEnabled;
    }

    /**
     * Writes the global flag and all three section flags in one commit. Keys other than these
     * four, if helpSetDisabled was given them, are not reset here.
     */
    public boolean helpSetEnabled(boolean enabled) {
        return context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREF_HELP_ENABLED, enabled)
                .putBoolean(Constants.PREF_HELP_ENABLED_TOPICS, enabled)
                .putBoolean(Constants.PREF_HELP_ENABLED_LESSONS, enabled)
                .putBoolean(Constants.PREF_HELP_ENABLED_GRAMMAR, enabled)
                .commit();
    }

    /**
     * Turns off one key. Then, only if that commit succeeded, it switches the global flag off when
     * all three section flags are now false. Example: disabling topics while lessons and grammar
     * are still at their default of true leaves help enabled. Disabling the last of the three also
     * sets PREF_HELP_ENABLED to false, written with apply.
     */
    public boolean helpSetDisabled(String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE);
        boolean res = sp.edit().putBoolean(key, false).commit();

        if(res) {
            boolean topics = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                    .getBoolean(Constants.PREF_HELP_ENABLED_TOPICS, true);
            boolean lessons = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                    .getBoolean(Constants.PREF_HELP_ENABLED_LESSONS, true);
            boolean grammar = context.getSharedPreferences(Constants.PREF_HELP, Context.MODE_PRIVATE)
                    .getBoolean(Constants.PREF_HELP_ENABLED_GRAMMAR, true);

            if(!topics && !lessons && !grammar) {
                sp.edit().putBoolean(Constants.PREF_HELP_ENABLED, false).apply();
            }
        }

        return res;
    }

}
