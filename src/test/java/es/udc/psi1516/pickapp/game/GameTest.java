package es.udc.psi1516.pickapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.AppDriver;
import es.udc.psi1516.pickapp.MainActivity;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.game.grammar.GoGrammarFragment;
import es.udc.psi1516.pickapp.game.grammar.GrammarQuestionFragment;
import es.udc.psi1516.pickapp.game.question.QuestionFragment;
import es.udc.psi1516.pickapp.game.recap.RecapFragment;
import es.udc.psi1516.pickapp.grammar.GrammarTopicFragment;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.grammar.SqliteGrammarDao;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.question.SqliteMediaDao;
import es.udc.psi1516.pickapp.model.question.SqliteQuestionDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserDao;
import es.udc.psi1516.pickapp.model.user.SqliteUserLesson;
import es.udc.psi1516.pickapp.model.user.SqliteUserPlayed;
import es.udc.psi1516.pickapp.model.user.UserPlayed;
import es.udc.psi1516.pickapp.utils.Constants;
import es.udc.psi1516.pickapp.utils.PreferencesManager;
import es.udc.psi1516.pickapp.views.ChooseDialog;
import es.udc.psi1516.pickapp.views.GrammarBlankView;
import es.udc.psi1516.pickapp.views.GrammarItemView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import quizserver.QuizServer;

/**
 * Jobs 6 to 8: a game started from the topics, its questions, the grammar round and the recap.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Rows of the stand-in server's topics: History has no media, Geography two images, Music a tone. */
    private static final int HISTORY = 0;
    private static final int GEOGRAPHY = 1;
    private static final int MUSIC = 2;

    /** The right words of the server's grammar items, by the sentence's first word. */
    private static final Map<String, List<String>> RIGHT_WORDS = new HashMap<>();

    static {
        RIGHT_WORDS.put("This", Arrays.asList("big"));
        RIGHT_WORDS.put("She", Arrays.asList("taller"));
        RIGHT_WORDS.put("I", Arrays.asList("an", "the"));
        RIGHT_WORDS.put("He", Arrays.asList("plays"));
        RIGHT_WORDS.put("We", Arrays.asList("went"));
        RIGHT_WORDS.put("They", Arrays.asList("watched"));
    }

    private QuizServer server;
    private MainActivity main;
    private SQLiteDatabase database;
    private PreferencesManager preferences;
    private ActivityController<GameActivity> controller;

    @Before
    public void signIn() {
        server = AppDriver.startServer();
        main = AppDriver.signIn();
        database = App.getDbHelper(main).getWritableDatabase();
        preferences = new PreferencesManager(main);
    }

    @After
    public void stopServer() {
        ShadowChoreographer.setPaused(false);
        server.stop();
    }

    @Test
    public void playScoresTheAnswers() throws Exception {
        GameActivity game = start(GEOGRAPHY, 0);
        assertEquals(2L, game.getIntent().getLongExtra("KEY_TOPIC_ID", 0));

        // The game's two pictures were downloaded before the first question
        assertTrue(new SqliteMediaDao(database).getMissing().isEmpty());
        assertEquals(2, game.getExternalFilesDir(null).list((dir, name) -> name.endsWith(".png")
                && !name.endsWith("avatar.png")).length);

        int pictures = 0;
        int time = 0;
        for (int i = 0; i < 5; i++) {
            waitForAnswers(game);
            TextView timer = game.findViewById(R.id.tv_timer);
            assertEquals("15", timer.getText().toString());
            if (text(game, R.id.tv_question).contains("flag")) {
                // The picture loads while the timer runs
                ImageView image = game.findViewById(R.id.img_question);
                AppDriver.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
                pictures++;
            }
            int left = Integer.parseInt(timer.getText().toString());
            if (i == 0) {
                // Answered right three seconds after a tick of the timer: green
                String shown = timer.getText().toString();
                AppDriver.waitFor(() -> !shown.equals(timer.getText().toString()));
                left = Integer.parseInt(timer.getText().toString());
                idle(3000);
                assertEquals(String.valueOf(left - 3), timer.getText().toString());
                time += Math.round((left - 3) / 2f) * 2;
                assertEquals(R.drawable.bg_btn_green, background(answer(game, true)));
            } else if (i == 1) {
                // Answered wrong: red, and the right answer shows green
                assertEquals(R.drawable.bg_btn_red, background(answer(game, false)));
                assertEquals(R.drawable.bg_btn_green, background(button(game, true)));
            } else if (i == 2) {
                // No answer in 15 seconds: the timer ends at 0 in the error colour
                idle(15000);
                assertEquals("0", timer.getText().toString());
                assertEquals(game.getColor(R.color.timer_error), timer.getCurrentTextColor());
                assertEquals(R.drawable.bg_btn_purp, background(button(game, true)));
            } else {
                time += Math.round(left / 2f) * 2;
                answer(game, true);
            }
            waitForScreenshot(game, "game_" + i + ".png");
            idle(2000);
        }
        assertEquals(2, pictures);

        // Three right, the time bonus of each (the seconds left, rounded to even) added up, each question's result
        // stored in order
        assertEquals(3, preferences.gameGetCorrect());
        assertEquals(time, preferences.gameGetTime());
        List<Boolean> results = new ArrayList<>();
        for (Question question : new SqliteQuestionDao(database).getPosition()) {
            results.add(question.isCorrect());
        }
        assertEquals(Arrays.asList(true, false, false, true, true), results);

        // Then the choice to go on to grammar
        assertTrue(AppDriver.screen(game) instanceof GoGrammarFragment);
        assertTrue(AppDriver.texts(game.findViewById(R.id.main_content)).contains("Play a grammar round for coins?"));
    }

    @Test
    public void anAudioQuestionPlaysItsSound() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        GameActivity game = start(MUSIC, 0);
        answerUpToTheTone(game);

        // The downloaded tone plays at once; the picture stops and plays it again
        ImageView image = game.findViewById(R.id.img_question);
        assertEquals(R.drawable.ic_media_stop, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals(R.drawable.ic_media_play, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertEquals(R.drawable.ic_media_stop, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A long press shows the media's licence
        image.performLongClick();
        assertEquals("CC0", ShadowToast.getTextOfLatestToast());

        // The sound ends by itself
        idle(3000);
        assertEquals(R.drawable.ic_media_play, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(answersShown(game));
    }

    @Test
    public void aSoundThePlayerCannotOpenShowsAsUnavailable() {
        // The platform's player cannot open the downloaded tone
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        GameActivity game = start(MUSIC, 0);
        answerUpToTheTone(game);
        // It shows as missing media, and the question goes on
        ImageView image = game.findViewById(R.id.img_question);
        assertEquals(R.drawable.ic_cancel, shadowOf(image.getDrawable()).getCreatedFromResId());
        waitForAnswers(game);
    }

    @Test
    public void theGrammarRoundIsGraded() throws Exception {
        GameActivity game = start(HISTORY, 0);
        playToGrammar(game);
        assertEquals(Arrays.asList(R.drawable.bg_grammar_current, R.drawable.bg_grammar_next,
                R.drawable.bg_grammar_next), dots(game));

        // First question: the chips fill the selected blank; a second pick replaces the first
        List<String> right = rightWords(game);
        List<GrammarBlankView> blanks = blanks(game);
        List<GrammarItemView> chips = chips(game);
        assertEquals(right.size() + 2, chips.size());
        GrammarItemView wrong = chips.stream().filter(chip -> !right.contains(chip.getText().toString()))
                .findFirst().get();
        blanks.get(blanks.size() - 1).performClick();
        wrong.performClick();
        assertFalse(wrong.isEnabled());
        assertEquals(wrong.getText(), blanks.get(blanks.size() - 1).getText().toString());
        blanks.get(0).performClick();
        fill(game, right);
        assertTrue(wrong.isEnabled());
        game.findViewById(R.id.btn_fragment_grammar_next).performClick();
        for (GrammarBlankView blank : blanks) {
            assertEquals(R.drawable.bg_grammar_item_correct, shadowOf(blank.getBackground()).getCreatedFromResId());
        }
        assertEquals(View.GONE, game.findViewById(R.id.flowlayout_fragment_grammar_options).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_fragment_grammar_correct).getVisibility());
        idle(2000);

        // Second question answered wrong
        List<String> wrongWords = new ArrayList<>();
        for (GrammarItemView chip : chips(game)) {
            if (!rightWords(game).contains(chip.getText().toString()) && wrongWords.size() < blanks(game).size()) {
                wrongWords.add(chip.getText().toString());
            }
        }
        fill(game, wrongWords);
        game.findViewById(R.id.btn_fragment_grammar_next).performClick();
        assertEquals(R.drawable.bg_grammar_item_wrong, shadowOf(blanks(game).get(0).getBackground()).getCreatedFromResId());
        idle(2000);

        // The last question has Finish instead of Next
        assertEquals(View.GONE, game.findViewById(R.id.btn_fragment_grammar_next).getVisibility());
        fill(game, rightWords(game));
        game.findViewById(R.id.btn_fragment_grammar_finish).performClick();
        assertEquals(Arrays.asList(R.drawable.bg_grammar_correct, R.drawable.bg_grammar_wrong,
                R.drawable.bg_grammar_correct), dots(game));
        List<Boolean> results = new ArrayList<>();
        for (Grammar grammar : new SqliteGrammarDao(database).getPosition()) {
            results.add(grammar.isCorrect());
        }
        assertEquals(Arrays.asList(true, false, true), results);
        assertEquals(2, preferences.grammarGetCorrect());

        // Then the end, with grammar: the recap shows the grammar row
        idle(2000);
        AppDriver.waitForScreen(game, RecapFragment.class);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_recap_grammar).getVisibility());
    }

    @Test
    public void theEndStoresAndShowsTheResult() throws Exception {
        // The game counter is due for the end-game ad
        setAdCounter(2);
        GameActivity game = start(HISTORY, 1);
        playToGrammar(game);
        playGrammar(game);
        AppDriver.waitForScreen(game, RecapFragment.class);
        AppDriver.waitFor(() -> game.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        idle(5000);
        assertTrue(ShadowLog.getLogsForTag("EndGameAdManager").stream().anyMatch(log -> log.msg.equals("Will show ad.")));

        // The new exp, level and coins are stored as the server counted them, and shown
        UserPlayed played = new SqliteUserPlayed(database).getByTopic(1);
        assertEquals(4, played.getPlayedGames());
        assertEquals(11 + 4, played.getCorrect());
        assertEquals(4 + 1, played.getWrong());
        assertTrue(played.getLevel() > 2);
        int coins = Integer.parseInt(text(game, R.id.tv_recap_coins));
        assertTrue(coins > 0);
        assertEquals(300 + coins, new SqliteUserDao(database).getCoins());
        assertEquals(String.valueOf(played.getLevel()), text(game, R.id.tv_recap_level));
        assertEquals(String.valueOf(played.getExp()), text(game, R.id.tv_recap_exp_current));
        assertEquals(String.valueOf(played.getLevel() * 150), text(game, R.id.tv_recap_exp_max));
        ProgressBar bar = game.findViewById(R.id.img_recap_bar_fg);
        assertEquals(played.getLevel() * 150, bar.getMax());
        assertEquals(played.getExp(), bar.getProgress());

        // A thumbnail per answered question, in order, framed as right or wrong: three and two,
        // and the three grammar items
        assertEquals(Arrays.asList("game_0.png wrong", "game_1.png right", "game_2.png right"), shown(game, R.id.ll_recap_row1));
        assertEquals(Arrays.asList("game_3.png right", "game_4.png right"), shown(game, R.id.ll_recap_row2));
        assertEquals(Arrays.asList("grammar_0.png wrong", "grammar_1.png right", "grammar_2.png right"), shown(game, R.id.ll_recap_row3));
        ImageView picture = thumbnails(game, R.id.ll_recap_row1).get(0).findViewById(R.id.img_frag_image_question_question);
        assertNotNull(picture.getDrawable());

        // A thumbnail opens full screen, and closes
        picture.performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((ImageView) full.findViewById(R.id.img_dialog_fullscreen)).getDrawable());
        full.findViewById(R.id.img_dialog_fullscreen_close).performClick();
        assertFalse(full.isShowing());

        // A grammar item's link opens its lesson; back returns to the recap as it was
        View grammar = thumbnails(game, R.id.ll_recap_row3).get(0);
        assertEquals(View.VISIBLE, grammar.findViewById(R.id.img_frag_image_question_link).getVisibility());
        grammar.findViewById(R.id.img_frag_image_question_link).performClick();
        idle(0);
        assertTrue(AppDriver.screen(game) instanceof GrammarTopicFragment);
        assertTrue(AppDriver.texts(game.findViewById(R.id.main_content))
                .contains(new SqliteGrammarDao(database).getPosition().get(0).getLesson().getName()));
        game.onBackPressed();
        idle(0);
        assertEquals(Arrays.asList("game_0.png wrong", "game_1.png right", "game_2.png right"), shown(game, R.id.ll_recap_row1));
        assertTrue(AppDriver.screen(game) instanceof RecapFragment);
        assertEquals(String.valueOf(coins), text(game, R.id.tv_recap_coins));
        assertEquals(String.valueOf(played.getLevel()), text(game, R.id.tv_recap_level));

        // Closing asks nothing and returns to the topics
        game.findViewById(R.id.img_recap_close).performClick();
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChooseDialog);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aRecreatedRecapKeepsLevelAndCoins() {
        GameActivity game = start(HISTORY, 1);
        playToGrammar(game);
        playGrammar(game);
        AppDriver.waitForScreen(game, RecapFragment.class);
        AppDriver.waitFor(() -> game.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        idle(5000);
        String level = text(game, R.id.tv_recap_level);
        String coins = text(game, R.id.tv_recap_coins);
        assertFalse(level.equals(coins));
        List<String> thumbnails = shown(game, R.id.ll_recap_row3);

        // The activity is recreated, as on a rotation: the same recap, each thumbnail once
        GameActivity recreated = controller.recreate().get();
        idle(0);
        assertEquals(level, text(recreated, R.id.tv_recap_level));
        assertEquals(coins, text(recreated, R.id.tv_recap_coins));
        assertEquals(thumbnails, shown(recreated, R.id.ll_recap_row3));
    }

    @Test
    public void aRecapRestoredAfterTheAppEndedShowsTheSameResult() throws Exception {
        GameActivity game = start(HISTORY, 1);
        playToGrammar(game);
        playGrammar(game);
        AppDriver.waitForScreen(game, RecapFragment.class);
        AppDriver.waitFor(() -> game.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        idle(5000);
        String level = text(game, R.id.tv_recap_level);
        String coins = text(game, R.id.tv_recap_coins);
        List<String> thumbnails = shown(game, R.id.ll_recap_row3);
        int lessonsPlayed = lessonsPlayed();

        // The system ends the app in the background and later builds the recap from its saved state: the same
        // recap, with its grammar row, and the game is not counted again
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved);
        GameActivity restored = Robolectric.buildActivity(GameActivity.class, game.getIntent()).setup(saved).get();
        idle(0);
        assertEquals(level, text(restored, R.id.tv_recap_level));
        assertEquals(coins, text(restored, R.id.tv_recap_coins));
        assertEquals(thumbnails, shown(restored, R.id.ll_recap_row3));
        assertEquals(lessonsPlayed, lessonsPlayed());
    }

    @Test
    public void aRecapTurnedWhileItLoadsShowsTheResult() {
        preferences.setAdsDisabled(true);
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        ShadowChoreographer.setPaused(false);
        // Turned while the result is on its way: the recap fills once it arrives
        game.findViewById(R.id.tv_go_grammar_end).performClick();
        game.getSupportFragmentManager().executePendingTransactions();
        GameActivity recreated = controller.recreate().get();
        AppDriver.waitFor(() -> recreated.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        assertTrue(Integer.parseInt(text(recreated, R.id.tv_recap_level)) > 0);
    }

    @Test
    public void leavingTheRecapBeforeItsResultStoresNothing() throws Exception {
        preferences.setAdsDisabled(true);
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        // Closed before the server's answer comes: a late answer stores no half of the result
        game.findViewById(R.id.tv_go_grammar_end).performClick();
        game.getSupportFragmentManager().executePendingTransactions();
        game.findViewById(R.id.img_recap_close).performClick();
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(300, new SqliteUserDao(database).getCoins());
        assertEquals(3, new SqliteUserPlayed(database).getByTopic(1).getPlayedGames());
    }

    @Test
    public void aGameWhoseItemsAreNoLongerStoredStillEnds() throws Exception {
        preferences.setAdsDisabled(true);
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        // Neither the questions nor the grammar items can be read back: the result is sent and shown all the same,
        // the thumbnails as wrong answers
        new SqliteQuestionDao(database).clear();
        new SqliteGrammarDao(database).clear();
        game.findViewById(R.id.tv_go_grammar_end).performClick();
        idle(0);
        AppDriver.waitFor(() -> game.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        assertEquals(4, new SqliteUserPlayed(database).getByTopic(1).getPlayedGames());
        assertEquals(Arrays.asList("game_0.png wrong", "game_1.png wrong", "game_2.png wrong"), shown(game, R.id.ll_recap_row1));
    }

    @Test
    public void aGrammarRoundWithoutItemsEndsWithAnError() throws Exception {
        preferences.setAdsDisabled(true);
        preferences.helpSetDisabled("PREF_HELP_ENABLED_GRAMMAR");
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        // The game brought no grammar items, and a grammar screenshot of an earlier game is still stored: the result
        // cannot be sent, which the recap says instead of loading for ever
        new SqliteGrammarDao(database).clear();
        Files.copy(new File(game.getFilesDir(), "game_0.png").toPath(), new File(game.getFilesDir(), "grammar_0.png").toPath());
        game.findViewById(R.id.tv_go_grammar_go).performClick();
        AppDriver.waitForScreen(game, RecapFragment.class);
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error 6: Unexpected error. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("grammar_0.png wrong"), shown(game, R.id.ll_recap_row3));
    }

    @Test
    public void backDuringAGameAsksToConfirm() {
        GameActivity game = start(HISTORY, 0);
        game.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseDialog);
        assertEquals("Do you want to leave the game?", ((TextView) dialog.findViewById(R.id.tv_dialog_choose_text)).getText());
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.tv_dialog_choose_ok)).getText());

        // Cancel stays in the game
        dialog.findViewById(R.id.tv_dialog_choose_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        // Exit leaves it
        game.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_choose_ok).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void withoutAdsTheEndGoesStraightToTheRecap() {
        // A purchase turned the ads off
        preferences.setAdsDisabled(true);
        setAdCounter(2);
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        game.findViewById(R.id.tv_go_grammar_end).performClick();
        idle(0);
        assertTrue(AppDriver.screen(game) instanceof RecapFragment);
        assertTrue(ShadowLog.getLogsForTag("EndGameAdManager").isEmpty());
        AppDriver.waitFor(() -> game.findViewById(R.id.fl_recap_loading).getVisibility() == View.GONE);
        // Without the grammar round there are no grammar thumbnails nor coins
        assertEquals(View.GONE, game.findViewById(R.id.ll_recap_grammar).getVisibility());
    }

    @Test
    public void anUnreachableServerEndsTheGame() throws Exception {
        // The result cannot be sent: the error shows and nothing is stored
        GameActivity game = start(HISTORY, 0);
        playQuestions(game);
        server.stop();
        game.findViewById(R.id.tv_go_grammar_end).performClick();
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error 5: There was a network issue. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.fl_recap_loading).getVisibility());
        assertEquals(300, new SqliteUserDao(database).getCoins());
        assertEquals(3, new SqliteUserPlayed(database).getByTopic(1).getPlayedGames());

        // A game cannot be loaded: the error shows and the game returns to the topics
        GameActivity next = start(HISTORY, 0, false);
        AppDriver.waitFor(next::isFinishing);
        List<String> banner = AppDriver.texts(next.getWindow().getDecorView());
        assertTrue(banner.toString(), banner.contains("Error 5"));
    }

    /** The plays of the game's grammar lessons, added up, as the device stores them. */
    private int lessonsPlayed() throws Exception {
        int played = 0;
        for (Grammar grammar : new SqliteGrammarDao(database).getPosition()) {
            played += new SqliteUserLesson(database).getByLesson(grammar.getLesson().getId()).getPlayed();
        }
        return played;
    }

    /** Answers the music game's questions until the one with the downloaded tone. */
    private static void answerUpToTheTone(GameActivity game) {
        while (!text(game, R.id.tv_question).contains("tone")) {
            waitForAnswers(game);
            answer(game, true);
            idle(2000);
        }
    }

    private GameActivity start(int row, int level) {
        return start(row, level, true);
    }

    /** Taps the topic's row and its level, and starts the game that the topics screen asks for. */
    private GameActivity start(int row, int level, boolean waitForQuestions) {
        View view = ((ListView) main.findViewById(R.id.lv_topics)).getChildAt(row);
        view.findViewById(R.id.ll_item_topic_top).performClick();
        view.findViewById(new int[]{R.id.level_0_item_topic, R.id.level_1_item_topic}[level]).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(level, intent.getIntExtra("KEY_TOPIC_LEVEL", -1));
        // The frames of the game's animations wait for the test's clock, so its timings are exact
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = controller.get();
        if (waitForQuestions) {
            AppDriver.waitForScreen(game, QuestionFragment.class);
        }
        return game;
    }

    /** Sets the counter of the end-game ad's frequency. */
    private void setAdCounter(int count) {
        main.getSharedPreferences(Constants.PREF_LOGIN, 0).edit().putInt(Constants.PREF_KEY_LOGIN_COUNT, count).commit();
    }

    /** Answers the first question wrong and the others right, at once, up to the choice of the grammar round. */
    private static void playQuestions(GameActivity game) {
        for (int i = 0; AppDriver.screen(game) instanceof QuestionFragment; i++) {
            waitForAnswers(game);
            answer(game, i > 0);
            waitForScreenshot(game, "game_" + i + ".png");
            idle(2000);
        }
        assertTrue(AppDriver.screen(game) instanceof GoGrammarFragment);
    }

    /** Plays the questions and goes on to the grammar round, whose animations run freely again. */
    private static void playToGrammar(GameActivity game) {
        playQuestions(game);
        ShadowChoreographer.setPaused(false);
        game.findViewById(R.id.tv_go_grammar_go).performClick();
        idle(0);
        assertTrue(AppDriver.screen(game) instanceof GrammarQuestionFragment);
    }

    /** Answers the first grammar item wrong and the others right. */
    private static void playGrammar(GameActivity game) {
        for (int i = 0; AppDriver.screen(game) instanceof GrammarQuestionFragment; i++) {
            if (i > 0) {
                fill(game, rightWords(game));
            }
            View next = game.findViewById(R.id.btn_fragment_grammar_next);
            (next.getVisibility() == View.VISIBLE ? next : game.findViewById(R.id.btn_fragment_grammar_finish)).performClick();
            waitForScreenshot(game, "grammar_" + i + ".png");
            idle(2000);
        }
    }

    /**
     * Waits for the answer's screenshot, which the app writes on a thread of its own while the result shows for two
     * seconds: idle() passes those seconds at once.
     */
    private static void waitForScreenshot(GameActivity game, String name) {
        File file = new File(game.getFilesDir(), name);
        AppDriver.waitFor(() -> file.length() > 0);
    }

    /** Runs the main looper for that time, and then for the frame that a layout waits for. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static boolean answersShown(GameActivity game) {
        for (int id : new int[]{R.id.btn_ans1, R.id.btn_ans2, R.id.btn_ans3}) {
            if (game.findViewById(id).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The answer button that is right, or a wrong one. */
    private static View button(GameActivity game, boolean right) {
        for (int id : new int[]{R.id.btn_ans1, R.id.btn_ans2, R.id.btn_ans3}) {
            View button = game.findViewById(id);
            if ((boolean) button.getTag() == right) {
                return button;
            }
        }
        throw new AssertionError("No such answer");
    }

    /** Runs the question's intro until its answers show. */
    private static void waitForAnswers(GameActivity game) {
        while (!answersShown(game)) {
            idle(0);
        }
    }

    private static View answer(GameActivity game, boolean right) {
        View button = button(game, right);
        button.performClick();
        return button;
    }

    private static <T extends View> List<T> children(GameActivity game, int id, Class<T> type) {
        ViewGroup group = game.findViewById(id);
        List<T> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                children.add(type.cast(group.getChildAt(i)));
            }
        }
        return children;
    }

    private static List<GrammarItemView> chips(GameActivity game) {
        return children(game, R.id.flowlayout_fragment_grammar_options, GrammarItemView.class);
    }

    private static List<GrammarBlankView> blanks(GameActivity game) {
        return children(game, R.id.flowlayout_fragment_grammar, GrammarBlankView.class);
    }

    private static List<String> rightWords(GameActivity game) {
        TextView first = children(game, R.id.flowlayout_fragment_grammar, TextView.class).get(0);
        return RIGHT_WORDS.get(first.getText().toString().trim());
    }

    /** Taps the chips of the words, in order. */
    private static void fill(GameActivity game, List<String> words) {
        for (String word : words) {
            chips(game).stream().filter(chip -> chip.getText().toString().equals(word)).findFirst().get().performClick();
        }
    }

    /** The indicator's dots. */
    private static List<Integer> dots(GameActivity game) {
        List<Integer> dots = new ArrayList<>();
        for (ImageView dot : children(game, R.id.ll_fragment_question_indicator, ImageView.class)) {
            dots.add(shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        return dots;
    }

    /** What each thumbnail of a row of the recap shows: the screenshot's file, framed as a right or wrong answer. */
    private static List<String> shown(GameActivity game, int row) {
        List<String> shown = new ArrayList<>();
        for (View thumbnail : thumbnails(game, row)) {
            ImageView picture = thumbnail.findViewById(R.id.img_frag_image_question_question);
            Drawable image = ((TransitionDrawable) picture.getDrawable()).getDrawable(1);
            String file = shadowOf(((BitmapDrawable) image).getBitmap()).getDescription().replaceAll(".*/([^/ ]+) .*", "$1");
            boolean right = ((ColorDrawable) thumbnail.getBackground()).getColor() == game.getColor(R.color.ans_correct);
            shown.add(file + (right ? " right" : " wrong"));
        }
        return shown;
    }

    /** The thumbnails in a row of the recap. */
    private static List<View> thumbnails(GameActivity game, int row) {
        return children(game, row, View.class);
    }
}
