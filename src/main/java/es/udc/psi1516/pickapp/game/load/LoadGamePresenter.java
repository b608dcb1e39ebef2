/*
 * Fetches one game, stores it, then downloads every media file not yet on the device before
 * telling the view to start. getGame subscribes to the service on an IO thread and delivers to
 * gameResponse or onError on the main thread. The missing counter is shared between gameResponse
 * and the download callback, and LOAD_START is sent when it reaches zero. On failure, error is set
 * before LOAD_ERROR, so the view can read it in its handler.
 */
package es.udc.psi1516.pickapp.game.load;

import android.content.Context;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.model.EnglishLevel;
import es.udc.psi1516.pickapp.model.game.Game;
import es.udc.psi1516.pickapp.model.game.GameController;
import es.udc.psi1516.pickapp.model.question.Media;
import es.udc.psi1516.pickapp.model.question.MediaDao;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

public class LoadGamePresenter
        extends BasePresenter<BaseView> implements FileManager.FileMediaListener {

    private GameController gameController;
    private MediaDao mediaDao;
    private FileManager fileManager;
    private PlayService service;
    /**
     * Count of downloads still pending; each onDownloadFinish takes one off.
     */
    private int missing = 0;
    private PreferencesManager preferencesManager;
    private Pair<Integer, String> error;

    @Inject
    LoadGamePresenter(Context context, PlayService service, MediaDao mediaDao, FileManager fileManager, PreferencesManager preferencesManager) { // Constructor
        this.service = service;
        this.mediaDao = mediaDao;
        this.fileManager = fileManager;
        this.preferencesManager = preferencesManager;

        gameController = App.getAppComponent(context).createGameController();
    }

    @Override
    protected void onDestroy() {
        service = null;
        error = null;
        gameController = null;
        mediaDao = null;
        fileManager = null;
        preferencesManager = null;
    }

    public Pair<Integer, String> getError() {
        return error;
    }

    boolean shouldShowAd() {
        return !preferencesManager.hasAdsDisabled();
    }

    void getGame(long topicId, int level) {
        // The third argument is always EnglishLevel.EXPERT's value.
        service.getGame(topicId, level, EnglishLevel.EXPERT.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::gameResponse, this::onError);
    }

    private void gameResponse(Game game) {
        // Returns quietly if the presenter was destroyed while the request was running, since
        // onDestroy nulls these fields.
        if (gameController == null || game == null || fileManager == null || mediaDao == null)
            return;

        preferencesManager.gameCurrent(game.getId());

        game.setQuestions(game.getQuestions());
        gameController.saveGame(game);

        // Example: if three media are missing, missing becomes 3 and LOAD_START waits for the
        // third onDownloadFinish; with none, the game starts at once.
        List<Media> list = mediaDao.getMissing();
        missing = list.size();

        for (Media m : list)
            fileManager.downloadMedia(m, this);

        if (missing == 0)
            sendAction(Command.LOAD_START);
    }

    private void onError(Throwable error) {
        if (error instanceof HttpException) {
            HttpException e = (HttpException) error;
            this.error = new Pair<>(3, e.message());
            sendAction(Command.LOAD_ERROR);
        } else if (error instanceof IOException) {
            this.error = new Pair<>(5, "There was a network issue. Please try again later.");
            sendAction(Command.LOAD_ERROR);
        } else {
            this.error = new Pair<>(6, "Unexpected error. Please try again later.");
            sendAction(Command.LOAD_ERROR);
        }
    }

    @Override
    public void onDownloadFinish(Media media, boolean success) {
        if (mediaDao == null || media == null)
            return;

        // Failed downloads count down too, so loading finishes even when some files fail; such
        // media is saved as not downloaded.
        missing--;
        if (missing == 0)
            sendAction(Command.LOAD_START);

        media.setDownloaded(success);

        mediaDao.update(media);
    }
}
