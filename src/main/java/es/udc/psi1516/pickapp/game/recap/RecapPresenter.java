/*
 * Sends the finished game to the server, stores the outcome locally and holds it for
 * RecapFragment. getGameResult builds the request from values kept in preferences and stored
 * grammar rows, runs the call on the io scheduler and hands the answer to gameResponse or onError
 * on the main thread. gameResponse stores the summary and the topic's earlier stats, sends
 * RECAP_SHOW, then adds coins and updates those stats; onError builds an error pair and sends
 * RECAP_ERROR. The fragment reads the getters after each command, and onDestroy drops a pending
 * reply and wipes the game values from preferences.
 */
package es.udc.psi1516.pickapp.game.recap;

import android.util.Log;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.exceptions.TopicNotFoundException;
import es.udc.psi1516.pickapp.model.game.GameResult;
import es.udc.psi1516.pickapp.model.game.GameSummary;
import es.udc.psi1516.pickapp.model.grammar.Grammar;
import es.udc.psi1516.pickapp.model.grammar.GrammarDao;
import es.udc.psi1516.pickapp.model.question.Question;
import es.udc.psi1516.pickapp.model.question.QuestionDao;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserLesson;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayed;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

public class RecapPresenter extends BasePresenter<BaseView> {

    private PlayService service;
    private PreferencesManager pref;
    private UserPlayedDao playedDao;
    private UserDao userDao;
    private QuestionDao questionDao;
    private GrammarDao grammarDao;
    /**
     * Loaded on first use and reused, empty when none are stored. getGameResult also loads
     * grammarQuestion in grammar games.
     */
    private List<Question> questions = null;
    private List<Grammar> grammarQuestion = null;
    private UserLessonDao userLessonDao;
    private TopicDao topicDao;
    /**
     * Null until the server answers; getTopic() returns null meanwhile.
     */
    private GameSummary gameSummary = null;
    private UserPlayed userPlayedBefore = null;
    /**
     * Set only in onError, and read by the fragment after RECAP_ERROR.
     */
    private Pair<Integer, String> error;
    private Disposable resultSubscription;

    @Inject
    public RecapPresenter(PlayService service, PreferencesManager pref, UserDao userDao, UserPlayedDao playedDao, QuestionDao questionDao, GrammarDao grammarDao, UserLessonDao userLessonDao, TopicDao topicDao) {
        this.service = service;
        this.pref = pref;
        this.playedDao = playedDao;
        this.userDao = userDao;
        this.questionDao = questionDao;
        this.grammarDao = grammarDao;
        this.userLessonDao = userLessonDao;
        this.topicDao = topicDao;
    }

    public Pair<Integer, String> getError() {
        return error;
    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped. Stored game and grammar data are wiped here, so
        // values read from prefs are gone after destroy.
        if (resultSubscription != null)
            resultSubscription.dispose();
        pref.gameClear();
        pref.grammarClear();
        pref = null;
        questions = null;
        grammarQuestion = null;
        service = null;
        error = null;
        questionDao = null;
        grammarDao = null;
    }

    /**
     * Topic of the server's summary; null before the answer arrives or when its id is not found.
     */
    public Topic getTopic() {
        try {
            if (gameSummary != null)
                return topicDao.getById(gameSummary.getTopicId());
        } catch (TopicNotFoundException e) {
        }
        return null;
    }

    Topic getTopic(long topicId) {
        try {
            return topicDao.getById(topicId);
        } catch (TopicNotFoundException e) {
            return null;
        }
    }

    /**
     * Loads the stored list on first call; a failed load leaves an empty list, so it is not tried
     * again. A position past the end gives null, which the fragment shows as a wrong placeholder.
     */
    public Question getQuestion(int pos) {
        if (questions == null) {
            try {
                questions = questionDao.getPosition();
            } catch (InstanceNotFoundException e) {
                e.printStackTrace();
                questions = new ArrayList<>();
            }
        }
        if (pos >= questions.size())
            return null;
        return questions.get(pos);
    }

    Grammar getGrammarQuestion(int pos) {
        if (grammarQuestion == null) {
            try {
                grammarQuestion = grammarDao.getPosition();
            } catch (InstanceNotFoundException e) {
                e.printStackTrace();
                grammarQuestion = new ArrayList<>();
            }
        }
        if (pos >= grammarQuestion.size())
            return null;
        return grammarQuestion.get(pos);
    }

    GameSummary getGameSummary() {
        return gameSummary;
    }

    UserPlayed getUserPlayedBefore() {
        return userPlayedBefore;
    }

    /**
     * The grammar rows are loaded before anything is sent; if they are missing, the exception
     * skips the request and goes to onError.
     */
    void getGameResult(boolean hasGrammar) {
        try {
            List<GameResult.GrammarResult> grammarResults = null;
            if (hasGrammar) {
                grammarQuestion = grammarDao.getPosition();
                grammarResults = new ArrayList<>();
                for (Grammar grammar : grammarQuestion) {
                    grammarResults.add(new GameResult.GrammarResult(grammar.getLesson().getId(), grammar.isCorrect()));
                }
            }
            // Game values come from preferences; grammarResults stays null outside grammar games.
            GameResult gameResult = new GameResult(pref.gameCurrent(), pref.gameGetCorrect(), pref.gameGetTime(), hasGrammar, grammarResults);
            // The request runs on the io scheduler and both handlers run on the main thread; the
            // subscription is kept so onDestroy can dispose it.
            resultSubscription = service.endGame(gameResult)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::gameResponse, this::onError);

            // Lesson stats are updated right after subscribing, before any answer. Example: a
            // lesson with 4 played and 2 correct, answered correctly, becomes 5 and 3.
            if (hasGrammar) {
                UserLesson userLesson;
                for (Grammar grammar : grammarQuestion) {
                    userLesson = userLessonDao.getByLesson(grammar.getLesson().getId());
                    userLessonDao.update(grammar.getLesson().getId(), userLesson.getPlayed() + 1, grammar.isCorrect() ? userLesson.getCorrect() + 1 : userLesson.getCorrect());
                }
            }
        } catch (InstanceNotFoundException e) {
            // A grammar game whose items are not stored cannot be sent.
            e.printStackTrace();
            onError(e);
        }
    }

    private void gameResponse(GameSummary gameSummary) {
        this.gameSummary = gameSummary;
        // Read before the update below, so the fragment animates from the stats the topic had
        // before this game.
        userPlayedBefore = playedDao.getByTopic(gameSummary.getTopicId());
        sendAction(Command.RECAP_SHOW);
        userDao.addCoins(gameSummary.getCoins());
        // Wrong answers grow by the stored question count minus the correct ones: 10 questions
        // with 7 correct add 3. Exp and level are replaced by the server's values.
        playedDao.update(gameSummary.getTopicId(), userPlayedBefore.getPlayedGames() + 1, userPlayedBefore.getCorrect() + pref.gameGetCorrect(),
                userPlayedBefore.getWrong() + questions.size() - pref.gameGetCorrect(),
                gameSummary.getExp(), gameSummary.getLevel());
    }

    private void onError(Throwable throwable) {
        // HTTP failures become code 3 with the server's message, I/O failures code 5, anything
        // else code 6.
        Log.e("RECAPPRESENTER", "Error: " + throwable.toString());
        if (throwable instanceof HttpException) {
            HttpException ex = ((HttpException) throwable);
            error = new Pair<>(3, ex.message());
        } else if (throwable instanceof IOException) {
            error = new Pair<>(5, "There was a network issue. Please try again later.");
        } else {
            error = new Pair<>(6, "Unexpected error. Please try again later.");
        }
        sendAction(Command.RECAP_ERROR);
    }
}
