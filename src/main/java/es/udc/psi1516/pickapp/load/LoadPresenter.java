/*
 * Runs the login and data sync behind the load screen and reports each outcome to the view as a
 * Command action. login either exchanges a Google ID token for a stored login or reuses the stored
 * one; getAll then fetches the user profile and the content version in that order, stores the user
 * data and applies a content update when the versions differ. Each failure becomes a (code,
 * message) pair in error, which the view reads after LOAD_ERROR. LOAD_START needs both
 * loadFinished and dismissedAd, and a five-second timer sends LOAD_CANCEL_AD if loading has
 * finished by then and no ad was shown.
 */
package es.udc.psi1516.pickapp.load;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Pair;

import com.android.billingclient.api.SkuDetails;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.billing.AppBillingClient;
import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.VersionNotFoundException;
import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.store.StoreItem;
import es.udc.psi1516.pickapp.model.topic.TopicDao;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.model.user.UserInfo;
import es.udc.psi1516.pickapp.model.user.UserLessonDao;
import es.udc.psi1516.pickapp.model.user.UserPlayedDao;
import es.udc.psi1516.pickapp.model.version.Version;
import es.udc.psi1516.pickapp.model.version.VersionDao;
import es.udc.psi1516.pickapp.network.FileManager;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.network.UpdateLocal;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import retrofit2.HttpException;

public class LoadPresenter extends BasePresenter<LoadView> implements FileManager.FileManagerListener {

    /**
     * Delay before checkLoadedAd decides whether to give up on the ad.
     */
    private static final int WAIT_FOR_AD_SECONDS = 5;

    private Context context;
    private PreferencesManager prefManager;
    private PlayService service;
    /**
     * Code and message of the latest failure; it is set before each LOAD_ERROR so the view reads
     * the matching pair.
     */
    private Pair<Integer, String> error;
    private UserDao userDao;
    private UserPlayedDao userPlayedDao;
    private TopicDao topicDao;
    private FileManager fileManager;
    private VersionDao versionDao;
    private UserLessonDao userLessonDao;
    private StoreDao storeDao;

    /**
     * loadFinished and dismissedAd are the two conditions for LOAD_START; whichever is set second
     * sends it.
     */
    private boolean loadFinished = false;
    /**
     * Set when an ad starts showing; from then on the timer no longer cancels the ad.
     */
    private boolean showedAd = false;
    private boolean dismissedAd = false;

    @Inject
    LoadPresenter(Context context,
                  PreferencesManager preferencesManager,
                  PlayService service,
                  VersionDao versionDao,
                  UserLessonDao userLessonDao,
                  TopicDao topicDao,
                  UserDao userDao,
                  UserPlayedDao userPlayedDao,
                  FileManager fileManager,
                  StoreDao storeDao) {
        this.context = context;
        this.prefManager = preferencesManager;
        this.service = service;
        this.userDao = userDao;
        this.userLessonDao = userLessonDao;
        this.userPlayedDao = userPlayedDao;
        this.topicDao = topicDao;
        this.fileManager = fileManager;
        this.versionDao = versionDao;
        this.storeDao = storeDao;
    }

    @Override
    protected void onDestroy() {
        context = null;
        prefManager = null;
        service = null;
        error = null;
        userDao = null;
        userPlayedDao = null;
        topicDao = null;
        fileManager = null;
        versionDao = null;
        userLessonDao = null;
    }

    public Pair<Integer,String> getError() {return error;}

    /**
     * Clears the stored login only when one exists.
     */
    void signOut() {
        if (prefManager.loginIsLogged())
            prefManager.loginClear();
    }

    /**
     * The stored login count is incremented on every call, even when ads are off. The result also
     * needs a logged-in user without disabled ads, a count above numberThreshold and a count that
     * is a multiple of adFrequency; with a threshold of 3 and a frequency of 2, count 5 gives
     * false and count 6 gives true.
     */
    boolean shouldShowAd(int numberThreshold, int adFrequency) {
        boolean shouldShow = prefManager.loginIsLogged() &&
                !prefManager.hasAdsDisabled();
        int currentNLogins = prefManager.incrementNumberOfLogins();
        shouldShow = shouldShow && currentNLogins > numberThreshold && (currentNLogins % adFrequency == 0);
        return shouldShow;
    }

    /**
     * A token is posted as {"idtoken": token}, and the reply is handled by authResponse on the
     * main thread.
     */
    void login(String idToken) {
        if (Objects.isNull(idToken)) {
            if (prefManager.loginIsLogged()) {
                getAll();
            } else {
                sendAction(Command.LOAD_EXIT);
            }
        } else {
            Map<String,String> authBody = new HashMap<>();
            authBody.put("idtoken", idToken);

            service.googleAuth(authBody)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(authResponse, this::onError);
        }
    }

    /**
     * Called by the view when an ad starts; from then on checkLoadedAd leaves the ad alone.
     */
    void showedAd() {
        showedAd = true;
    }

    /**
     * The view calls this when an ad closes, when an ad fails to show after being counted, on
     * pause, and from cancelAdShow for a skipped ad.
     */
    void dismissedAd() {
        onCloseAd();
    }

    /**
     * Confirms the SKU with the server through AppBillingClient; a success is ignored and a
     * failure is only logged.
     */
    void purchaseConfirm(String sku) {
        AppBillingClient.purchaseConfirm(
                        service,
                        prefManager,
                        sku,
                        dto -> {
                        },
                        throwable -> {
                            Log.e("LoadPresenter",
                                    "Error confirming purchase: " + throwable.getMessage());
                        });
    }
    //rx methods

    private Consumer<String> authResponse = new Consumer<String>() {
        @Override
        public void accept(String idToken) {
            prefManager.loginSave(idToken);
            getAll();
        }
    };

    /**
     * Starts three things at once: the ad timer, the view's billing item request, and the
     * user-then-version fetch. concat subscribes to getVersion only after me completes, so the
     * user data is stored before the version decides whether loading is finished.
     */
    private void getAll() {
        Observable.timer(WAIT_FOR_AD_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> checkLoadedAd(), this::onError);
        sendAction(Command.LOAD_BILLING_ITEMS);
        // Both calls send the stored JWT as a Bearer token.
        final String authorization = "Bearer " + prefManager.loginGetJwt();
        Observable.concat(
                service.me(authorization),
                service.getVersion(authorization))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Results are told apart by type; any other type is ignored.
                    if (o instanceof UserInfo)
                        userResponse((UserInfo) o);
                    else if (o instanceof Version)
                        versionResponse((Version) o);
                }, this::onError);

    }

    /**
     * Stores the user, the ads-disabled flag, played records, lessons and topic levels in that
     * order. An InsertErrorException or a malformed picture URL skips the remaining steps and is
     * only printed, so the load still goes on through the version response.
     */
    private void userResponse(UserInfo userInfo) {
        try {
            userDao.create(userInfo.getUser());
            prefManager.setAdsDisabled(userInfo.getUser().isDisabledAds());
            userPlayedDao.populate(userInfo.getUserPlayeds());
            userLessonDao.insert(userInfo.getUserLessons());
            topicDao.populateLevels(userInfo.getUserTopics());
            String urlString = userInfo.getUser().getPicture();
            if (urlString != null) {
                // Validates the picture URL before downloading
                new URL(userInfo.getUser().getPicture());
                String filename = FileManager.getFileName(urlString);
                // The picture is downloaded only when no file with its derived name exists yet;
                // onDownloadFinish only logs the outcome.
                if (!new File(FileManager.getFilePath(context, filename)).isFile()) {
                    fileManager.downloadFile(urlString, filename, this);
                }
            }
        } catch (InsertErrorException | MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void versionResponse(Version version) {
        // Any app version above 12 stops loading with error code 0.
        if (version.getVersionApp() > 12) {
            error = new Pair<>(0, "You must update the App");
            sendAction(Command.LOAD_ERROR);
        } else {
            try {
                // Equal version numbers mean the local content is current, so loading finishes;
                // otherwise the update is fetched.
                if (versionDao.getLast().getVersionNumber().equals(version.getVersionNumber())) {
                    loadFinish();
                } else {
                    getUpdate();
                }
            } catch (ParseException e) {
                // An unreadable stored version reports error 1, and the update is still fetched.
                error = new Pair<>(1, "Unexpected error. Please restart the App.");
                sendAction(Command.LOAD_ERROR);
                getUpdate();
            } catch (VersionNotFoundException e) {
                // With no stored version, the update is fetched.
                getUpdate();
            }
        }
    }

    private void getUpdate() {
        service.getUpdate("Bearer " + prefManager.loginGetJwt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateResponse, this::onError);
    }

    /**
     * Applies the update through a new UpdateLocal and marks loading as finished; an insert
     * failure reports error 2 and leaves loading unfinished.
     */
    private Consumer<UpdateLocal.Update> updateResponse = new Consumer<UpdateLocal.Update>() {
        @Override
        public void accept(UpdateLocal.Update update) {
            try {
                App.getAppComponent(context).createUpdateLocal().update(update);
                loadFinish();
            } catch (InsertErrorException e) {
                error = new Pair<>(2, "Error updating data from remote repository.");
                sendAction(Command.LOAD_ERROR);
            }
        }
    };

    /**
     * Maps each failure to a code and sends LOAD_ERROR. HTTP errors get 3 with the error body text
     * when there is one, or the exception message otherwise; other IO errors get 5; anything else
     * gets 6 and is also logged.
     */
    private void onError(Throwable throwable) throws IOException {
        if (throwable instanceof HttpException) {
            HttpException ex = (HttpException)throwable;
            if (Objects.nonNull(ex) && Objects.nonNull(ex.response()) && Objects.nonNull(ex.response().errorBody())) {
                error = new Pair<>(3, ex.response().errorBody().string());
            } else {
                error = new Pair<>(3, ex.message());
            }
            sendAction(Command.LOAD_ERROR);
        } else if (throwable instanceof IOException) {
            error = new Pair<>(5, "There was a network issue. Please try again later.");
            sendAction(Command.LOAD_ERROR);
        } else {
            error = new Pair<>(6, "Unexpected error. Please try again later.");
            Log.e("LOADPRESENTER", "ERROR: " + throwable.toString());
            sendAction(Command.LOAD_ERROR);
        }
    }

    //Ad handling
    private void checkLoadedAd() {
        // Runs once when the timer fires; if loading has not finished by then, nothing happens.
        if (!showedAd && loadFinished)
            sendAction(Command.LOAD_CANCEL_AD);
    }

    /**
     * Records the close and, if loading has already finished, runs loadFinish again so it sends
     * LOAD_START.
     */
    private void onCloseAd() {
        dismissedAd = true;
        if (loadFinished)
            loadFinish();
    }

    private void loadFinish() {
        loadFinished = true;
        if (dismissedAd)
            sendAction(Command.LOAD_START);
    }

    @Override
    public void onDownloadFinish(boolean finished) {
        Log.d("LOADPRESENTER", "Profile image downloaded? " + finished);
    }

    /**
     * Keeps each title only up to its first "(", so "Coins (Shop)" becomes "Coins ". The table is
     * emptied before the insert, so a failed insert leaves no store items.
     */
    public void saveSkuDetails(List<SkuDetails> items) {
        List<StoreItem> storeItems = items.stream().map(item -> new StoreItem(
                item.getSku(),
                item.getTitle().substring(0, item.getTitle().indexOf("(")),
                item.getPrice(),
                item.getType(),
                item.getIconUrl(),
                item.getDescription(),
                item.getOriginalJson()
        )).collect(Collectors.toList());
        storeDao.deleteAll();
        try {
            storeDao.insert(storeItems);
        } catch (InsertErrorException e) {
            e.printStackTrace();
            Log.e("LOADPRESENTER", "Error inserting: " + e.getMessage());
        }
    }
}
