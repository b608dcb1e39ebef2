/*
 * Serves TopicsFragment with topics from the local topic store, the user's coin count and the help
 * flag, and performs level unlocks. An unlock first calls the remote service on an I/O thread.
 * Only on success, back on the main thread, is the level marked unlocked locally, its cost taken
 * from the coins and UNLOCKED_LEVEL sent. On failure the error field gets a code and message
 * before LOAD_ERROR is sent, so the fragment reads getError after that command.
 */
package es.udc.psi1516.pickapp.topics;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.topic.Topic;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.topic.TopicLevel;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import retrofit2.HttpException;

public class TopicsPresenter extends BasePresenter<BaseView> {

    /**
     * Holds this default until a failure is recorded; onError uses 3 for HTTP errors, 5 for
     * network errors and 6 for the rest.
     */
    private Pair<Integer, String> error = new Pair<>(8, "Unexpected error. Please try again later");

    private TopicDao topicDao;
    private UserDao userDao;
    private PlayService service;
    private PreferencesManager preferencesManager;
    private Disposable unlockSubscription;

    @Inject
    public TopicsPresenter(TopicDao topicDao, UserDao userDao, PlayService service, PreferencesManager preferencesManager) {
        this.topicDao = topicDao;
        this.userDao = userDao;
        this.service = service;
        this.preferencesManager = preferencesManager;
    }

    @Override
    protected void onAttach() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending unlock result from reaching unlockedLevel after destruction.
        if (unlockSubscription != null) {
            unlockSubscription.dispose();
        }
        this.topicDao = null;
    }

    public Pair<Integer, String> getError() {
        return error;
    }

    List<Topic> getTopics() {
        return topicDao.findAll();
    }

    /**
     * Returns 0 when the user record is not found, so callers see an empty balance rather than an
     * exception.
     */
    int getCoins() {
        int coins = 0;
        try {
            coins = userDao.getCoins();
        } catch (InstanceNotFoundException ex) {
            ex.printStackTrace();
        }
        return coins;
    }

    void unlockLevel(@Nonnull Topic topic, int levelNumber) {
        // The success handler takes no value, so the service call signals only completion;
        // failures go to onError.
        unlockSubscription = service.unlockLevel(topic.getId(), levelNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> unlockedLevel(topic, levelNumber), this::onError);
    }

    boolean isHelpEnabled() {
        return preferencesManager.helpIsEnabled("PREF_HELP_ENABLED_TOPICS");
    }

    void disableHelp() {
        preferencesManager.helpSetDisabled("PREF_HELP_ENABLED_TOPICS");
    }

    private void unlockedLevel(@Nonnull Topic topic, int levelNumber) {
        TopicLevel topicLevel = TopicLevel.getLevel(levelNumber);
        topicDao.unlockLevel(topic, topicLevel);
        // Coins drop by the level's cost through adding its negative, e.g. a cost of 50 adds -50.
        userDao.addCoins(-topicLevel.getCost());
        sendAction(Command.UNLOCKED_LEVEL);
    }

    /**
     * errorBody().string() reads the response body and can throw IOException, hence the throws
     * clause. An HTTP failure keeps the server's body text as the message when a body is present,
     * otherwise the exception message.
     */
    private void onError(Throwable error) throws IOException {
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            if (Objects.nonNull(httpException) && Objects.nonNull(httpException.response()) && Objects.nonNull(httpException.response().errorBody())) {
                this.error = new Pair<>(3, httpException.response().errorBody().string());
            } else {
                this.error = new Pair<>(3, httpException.message());
            }
        } else if (error instanceof IOException)
            this.error = new Pair<>(5, "There was a network issue. Please try again later.");
        else
            this.error = new Pair<>(6, "Unexpected error. Please try again later.");

        sendAction(Command.LOAD_ERROR);
    }
}
