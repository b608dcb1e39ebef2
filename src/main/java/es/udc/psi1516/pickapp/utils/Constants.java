/*
 * Central string and number constants shared across the app, so that every writer and reader of a
 * stored value or passed value uses the same key. The PREF_ values name SharedPreferences files
 * and the keys inside them, which PreferencesManager reads and writes. The SETTINGS_KEY_ values
 * are looked up in the default preferences instead of a named file. The nested classes group
 * screen names, keys for passed values, action names, a store product id and a game tuning value.
 * Changing any string here changes where data is stored, so values saved under the old string are
 * no longer found.
 */
package es.udc.psi1516.pickapp.utils;

public class Constants {


    /**
     * Name of a preferences file, not a key inside it. PreferencesManager opens this file for the
     * logged-in flag, the JWT, the presentation flag, the ads flag and the counter.
     */
    public static final String PREF_LOGIN = "PREF_LOGIN";
    public static final String PREF_KEY_LOGGED = "PREF_KEY_LOGGED";
    public static final String PREF_KEY_JWT = "PREF_KEY_JWT";
    public static final String PREF_KEY_PRESENTATION = "PREF_KEY_PRESENTATION";
    /**
     * One counter entry inside PREF_LOGIN. incrementNumberOfLogins and incrementNumberOfGames both
     * read and overwrite this same entry.
     */
    public static final String PREF_KEY_LOGIN_COUNT = "PREF_KEY_LOGIN_COUNT";
    public static final String PREF_KEY_NO_ADS = "PREF_KEY_NO_ADS";
    /**
     * PreferencesManager uses this string twice: as the name of the file that holds game results,
     * and as the key under which gameCurrent stores the current game id inside that same file.
     */
    public static final String PREF_GAME = "PREF_GAME";
    public static final String PREF_GAME_CORRECT = "PREF_GAME_CORRECT";
    public static final String PREF_GAME_GRAMMAR_CORRECT = "PREF_GAME_GRAMMAR_CORRECT";
    public static final String PREF_GAME_GRAMMAR_ITEMS = "PREF_GAME_GRAMMAR_ITEMS";
    public static final String PREF_GAME_TIME = "PREF_GAME_TIME";

    /**
     * Name of the file that holds the global help flag and the per-section help flags below.
     */
    public static final String PREF_HELP = "PREF_HELP";

    /**
     * Per-section help flags. helpSetEnabled sets these three and the global flag together, and
     * helpSetDisabled turns the global flag off once all three are false.
     */
    public static final String PREF_HELP_ENABLED_TOPICS = "PREF_HELP_ENABLED_TOPICS";
    public static final String PREF_HELP_ENABLED_LESSONS = "PREF_HELP_ENABLED_LESSONS";
    public static final String PREF_HELP_ENABLED_GRAMMAR = "PREF_HELP_ENABLED_GRAMMAR";

    public static final String PREF_HELP_ENABLED = "PREF_HELP_ENABLED";

    /**
     * Read through PreferenceManager.getDefaultSharedPreferences rather than from a named file.
     */
    public static final String SETTINGS_KEY_TIPS = "SETTINGS_KEY_TIPS";

    /**
     * settingsGetUrl returns the value under SETTINGS_KEY_URL only while the boolean under
     * SETTINGS_KEY_URL_ON is true.
     */
    public static final String SETTINGS_KEY_URL_ON = "SETTINGS_KEY_URL_ON";
    public static final String SETTINGS_KEY_URL = "SETTINGS_KEY_URL";

    /**
     * Identifiers for individual screens; each value is a different string so that no two screens
     * share a name.
     */
    public static class Screen {
        public static final String LOAD = "LOAD_SCREEN";
        public static final String PRESENTATION = "PRESENTATION_SCREEN";
        public static final String HOME = "HOME_SCREEN";
        public static final String PROFILE = "PROFILE";
        public static final String PROFILE_INFO = "PROFILE_INFO";
        public static final String PROFILE_EDIT = "PROFILE_EDIT";
        public static final String PROFILE_RANK = "PROFILE_RANK";
        public static final String PROFILE_GRAMMAR = "PROFILE_GRAMMAR";
        public static final String TOPICS = "TOPICS_SCREEN";
        public static final String QUESTION = "QUESTION_SCREEN";
        public static final String FINISH_QUESTION = "FINISH_QUESTION_SCREEN";
        public static final String FINISH_GAME = "FINISH_GAME_SCREEN";
        public static final String GRAMMAR = "GRAMMAR_SCREEN";
        public static final String GRAMMAR_QUESTION = "GRAMMAR_QUESTION_SCREEN";
        public static final String GRAMMAR_GROUP = "GRAMMAR_GROUP_SCREEN";
        public static final String GRAMMAR_ITEM = "GRAMMAR_ITEM_SCREEN";
        public static final String HELP_TOPICS = "HELP_TOPICS";
        public static final String HELP_LESSON = "HELP_LESSON";
        public static final String HELP_GRAMMAR = "HELP_GRAMMAR";
        public static final String SETTINGS = "SETTINGS_SCREEN";
    }

    public static class Game {
        public static final int LEVEL_RATIO_EXP = 150;
    }

    /**
     * Names under which values are passed around, grouped as session data, lesson navigation and
     * purchase details.
     */
    public static class Key {
        public static final String JWT = "KEY_JWT";
        public static final String TOKEN = "KEY_TOKEN";
        public static final String COINS = "KEY_COINS";
        public static final String URL = "KEY_URL";
        public static final String SIGN_OUT = "KEY_SIGN_OUT";
        public static final String RESPONSE = "KEY_RESPONSE";

        public static final String LESSON_ID = "KEY_LESSON_ID";
        public static final String TOPIC_ID = "KEY_TOPIC_ID";
        public static final String LESSON_TITLE = "KEY_LESSON_TITLE";
        public static final String HAS_GRAMMAR = "KEY_HAS_GRAMMAR";
        public static final String TOPIC_LEVEL = "KEY_TOPIC_LEVEL";

        public static final String PURCHASE_TIME = "KEY_PURCHASE_TIME";
        public static final String PURCHASE_SKU = "KEY_PURCHASE_SKU";
        public static final String PURCHASE_CONFIRMED = "KEY_PURCHASE_CONFIRMED";
        public static final String PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN";
        public static final String PURCHASE_STATE = "KEY_PURCHASE_STATE";
        public static final String PURCHASE_RESPONSE_CODE = "KEY_PURCHASE_RESPONSE_CODE";

    }

    /**
     * Action names written with a package-style prefix.
     */
    public static class Action {
        public static final String PURCHASE_ITEM = "es.ud.psi1516.pickapp.PURCHASE_ITEM";
        public static final String PURCHASE_ITEM_ERROR = "es.ud.psi1516.pickapp.PURCHASE_ERROR";
        public static final String LEVEL_DIALOG = "es.ud.psi1516.pickapp.LEVEL_DIALOG";
        public static final String UNLOCK_DIALOG = "es.ud.psi1516.pickapp.UNLOCK_DIALOG";
    }

    /**
     * Product id string for the ad-disabling purchase.
     */
    public static class Store {
        public static final String SKU_AD_DISABLED = "ad_disable";
    }

    public static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

    /**
     * Pattern letters follow the usual Java date syntax: MM is the month, mm the minutes and HH a
     * 24-hour hour. DATE_FORMAT_SHORT is the date part of DATE_FORMAT without the time.
     */
    public static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String GAME_IMAGE_PREFIX = "game_";
    public static final String GRAMMAR_IMAGE_PREFIX = "grammar_";
    public static final int MAX_ANSWERS = 3;
    public static final int QUESTION_TIME = 15;
}
