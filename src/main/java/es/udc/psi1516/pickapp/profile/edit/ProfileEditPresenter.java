/*
 * Backs the profile-edit screen: it reads the stored user, saves a new name on the server, lists
 * store items, records purchases, and switches the help and ad preferences. Network calls run on
 * the io scheduler and return results on the Android main thread. Success callbacks update local
 * data, and error callbacks fill the shared error pair. Every outcome reaches the view as a
 * Command through sendAction, and after an error command the view reads getError for the code and
 * message. onDestroy disposes the pending save and drops userDao.
 */
package es.udc.psi1516.pickapp.profile.edit;

import androidx.core.util.Pair;

import es.udc.psi1516.pickapp.base.BasePresenter;
import es.udc.psi1516.pickapp.base.BaseView;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.billing.AppBillingClient;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;
import es.udc.psi1516.pickapp.model.store.PurchaseState;
import es.udc.psi1516.pickapp.model.store.StoreDao;
import es.udc.psi1516.pickapp.model.store.StoreItem;
import es.udc.psi1516.pickapp.model.user.User;
import es.udc.psi1516.pickapp.model.user.UserDao;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.network.dto.PurchaseItemDto;
import es.udc.psi1516.pickapp.network.dto.UserEditMeDto;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.HttpException;

public class ProfileEditPresenter extends BasePresenter<BaseView> {

    private UserDao userDao;
    private PlayService playService;
    private StoreDao storeDao;
    private PreferencesManager preferencesManager;
    /**
     * Holds the code and message of the latest failure; it starts with a null code and "UNKNOWN"
     * until an error handler overwrites it.
     */
    private Pair<Integer, String> error = Pair.create(null, "UNKNOWN");
    private boolean buyingItem = false;
    /**
     * Keeps the subscription from the latest editName call so onDestroy can dispose it.
     */
    private Disposable saveSubscription;

    @Inject
    public ProfileEditPresenter(UserDao userDao, PlayService playService, StoreDao storeDao,
                                PreferencesManager preferencesManager) {
        this.userDao = userDao;
        this.playService = playService;
        this.storeDao = storeDao;
        this.preferencesManager = preferencesManager;
    }

    @Override
    protected void onDestroy() {
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
        // Disposing the save first keeps onSaved from running against the cleared dao; getUser
        // must not be called after this point.
        this.userDao = null;
    }

    /* ------------------ *
     *   Common Methods   *
     * ------------------ */

    Pair<Integer, String> getError() {
        return error;
    }

    /* ------------------ *
     *   Data Methods     *
     * ------------------ */

    User getUser() {
        // Returns null when no user is stored or the stored data cannot be parsed, so callers must
        // handle null.
        try {
            return userDao.get();
        } catch (InstanceNotFoundException | ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    void editName(String name) {
        UserEditMeDto dto = new UserEditMeDto(name);
        // The result comes back on the main thread, through onSaved on success or onSaveError on
        // failure.
        saveSubscription = playService.editMe(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> onSaved(user), throwable -> onSaveError(throwable));
    }

    boolean validateName(String name) {
        // The trimmed name must be longer than 3 characters, and the untrimmed name at most 100.
        // For example, "  Ana  " trims to 3 characters and fails, while "Anna" passes.
        return Objects.nonNull(name) && name.trim().length() > 3 && name.length() <= 100;
    }

    List<StoreItem> getStoreItems() {
        return storeDao.findAllItems();
    }

    boolean hasAdDisabled() {
        return preferencesManager.hasAdsDisabled();
    }

    void purchase(String sku, String token, int state, long time) {
        try {
            // The sku and price come from the stored item rather than the arguments. The raw state
            // is mapped through PurchaseState, and time is read as epoch milliseconds by Date.
            StoreItem storeItem = storeDao.findBySku(sku);
            playService.purchaseItem(new PurchaseItemDto(token, storeItem.getSku(), null,
                            storeItem.getPrice(), PurchaseState.from(state).getCode(), new Date(time)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((dto) -> onPurchased(dto), (e) -> onPurchaseError(e));
        } catch (InstanceNotFoundException e) {
            // A fixed code 13 is used when the purchased sku has no local item, which keeps it
            // apart from the network codes 3–6 and 23–26.
            error = Pair.create(13,
                    "Purchased item not found. Please contact support.");
            sendAction(Command.PROFILE_PURCHASE_ITEM_ERROR);
        }
    }

    void purchaseConfirm(String token) {
        // Passes the same callbacks as purchase, so both purchase paths report through onPurchased
        // and onPurchaseError.
        AppBillingClient.purchaseConfirm(playService, preferencesManager, token,
                (dto) -> onPurchased(dto),
                (e) -> onPurchaseError(e));
    }

    void signOut() {
        if (preferencesManager.loginIsLogged()) {
            preferencesManager.loginClear();
        }
    }

    /* ------------------ *
     *   Server Methods   *
     * ------------------ */

    private void onSaved(User user) {
        // Stores the user returned by the server, then tells the view the save finished.
        userDao.update(user);
        sendAction(Command.PROFILE_SAVED);
    }

    private void onPurchased(PurchaseItemDto dto) {
        // Only the "ad_disable" sku in the PURCHASED state turns ads off; every other purchase
        // just notifies the view.
        if (dto.getSku().equals("ad_disable") &&
                dto.getStatus() == PurchaseState.PURCHASED.getCode())
            preferencesManager.setAdsDisabled(true);
        sendAction(Command.PROFILE_PURCHASE_ITEM);
    }

    /* ------------------ *
     *   Internal Methods *
     * ------------------ */

    boolean isHelpEnabled() {
        return preferencesManager.helpIsEnabled();
    }

    boolean setHelpEnableStatus(boolean status) {
        return preferencesManager.helpSetEnabled(status);
    }

    private void onSaveError(Throwable e) {
        // Base 0 yields codes 3, 5 or 6 for a failed save.
        onError(e, 0);
        sendAction(Command.PROFILE_SAVE_ERROR);
    }

    private void onPurchaseError(Throwable e) {
        // Base 20 yields codes 23, 25 or 26, which lets the view tell a purchase failure from a
        // save failure by its code.
        onError(e, 20);
        sendAction(Command.PROFILE_PURCHASE_ITEM_ERROR);
    }

    /**
     * Adds a base to a code picked by error type: HTTP errors get 3 plus the HTTP status message,
     * IOException gets 5, and anything else gets 6. For example, a socket timeout, which is an
     * IOException, during a purchase gives 25.
     */
    private void onError(Throwable e, int basement) {
        if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            error = Pair.create(3 + basement, he.message());
        } else if (e instanceof IOException) {
            error = Pair.create(5 + basement, "There was a network issue. Please try again later.");
        } else {
            error = Pair.create(6 + basement, "Unexpected error. Please try again later.");
        }
    }
}
