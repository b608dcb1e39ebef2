/*
 * Drives the startup screen: it loops a loading animation, may fetch and show an app-open ad, and
 * asks LoadPresenter to log in, while it loads store items and settles pending in-app purchases
 * through the shared billing client. The presenter answers with Command actions, which
 * createActionConsumer maps to screen steps. Going to the home screen waits on three things: the
 * presenter's LOAD_START, the end of the item query and the end of the purchase check. Whichever
 * of these ends last calls startApp again through the startAppCalled flag. Ad progress is passed
 * on to the presenter through its showedAd and dismissedAd calls.
 */
package es.udc.psi1516.pickapp.load;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.tapadoo.alerter.Alerter;

import es.udc.psi1516.pickapp.App;
import es.udc.psi1516.pickapp.R;
import es.udc.psi1516.pickapp.ads.AdManagerListener;
import es.udc.psi1516.pickapp.ads.AppOpenAdManager;
import es.udc.psi1516.pickapp.base.BaseFragment;
import es.udc.psi1516.pickapp.base.Command;
import es.udc.psi1516.pickapp.billing.AppBillingClientListener;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class LoadFragment extends BaseFragment<LoadView, LoadPresenter> implements LoadView, AdManagerListener {

    @BindView(R.id.img_load_loading)
    ImageView imgLoading;

    /**
     * Google ID token from a fresh sign-in; null means the presenter reuses the stored login, or
     * sends LOAD_EXIT if there is none.
     */
    private String idToken = null;
    private AppOpenAdManager appOpenAdManager;
    /**
     * Set once an ad has been shown or given up on, so the presenter hears about it at most once.
     */
    private boolean showedAd = false;
    /**
     * True from a LOAD_BILLING_ITEMS request until the item query ends or the billing client
     * reports an error; while true it holds back navigation home.
     */
    private boolean loadingBillingItems = false;
    /**
     * True while pending purchases are being queried; while true it also holds back navigation
     * home.
     */
    private boolean checkingPurchaseItems = false;
    /**
     * Records that LOAD_START arrived while billing work was still running, so the later billing
     * callback can complete the navigation.
     */
    private boolean startAppCalled = false;

    /**
     * Registered in createView and removed in onFinalDestroy. Each ready event checks pending
     * purchases and loads items only if the presenter has already asked for them; a billing error
     * ends item loading so startup is not held up by it.
     */
    private AppBillingClientListener billingClientListener = new AppBillingClientListener() {
        @Override
        public void onReady() {
            checkPendingPurchases();
            if (loadingBillingItems) {
                loadItems();
            }
        }

        @Override
        public void onError(int billingClientErrorOrResponseCode) {
            finishLoadingItems();
        }
    };

    public LoadFragment() {}

    public LoadFragment(String idToken) {
        this.idToken = idToken;
    }

    @Override
    protected LoadPresenter createPresenter() {
        return App.getAppComponent(this.getContext()).createLoadPresenter();
    }

    @Override
    protected Consumer<Command> createActionConsumer() {
        // The error pair is read from the presenter, which sets it just before it sends
        // LOAD_ERROR.
        return action -> {
            switch (action) {
                case LOAD_START:
                    startApp();
                    break;
                case LOAD_ERROR:
                    showError(getPresenter().getError().first, getPresenter().getError().second);
                    break;
                case LOAD_EXIT:
                    exitLoad();
                    break;
                case LOAD_CANCEL_AD:
                    cancelAdShow();
                    break;
                case LOAD_BILLING_ITEMS:
                    loadBillingItems();
                    break;
            }
        };
    }

    @Override
    protected Consumer<Throwable> createActionError() {
        // A failure thrown inside the action stream is shown with the same code 6 message that the
        // presenter uses for unknown failures.
        return throwed -> showError(6, "Unexpected error. Please try again later.");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With 3 and 2, for example, an ad is considered on login counts 4, 6, 8 and so on.
        int nLogins = getResources().getInteger(R.integer.number_logins_before_ads);
        int frequency = getResources().getInteger(R.integer.login_ad_frequency);

        // shouldShowAd also increments the stored login count, so it runs once per inflate. When
        // no ad is due, cancelAdShow records the ad as already dismissed, so the presenter can
        // start as soon as loading ends.
        if (getPresenter().shouldShowAd(nLogins, frequency)) {
            appOpenAdManager = App.getAppOpenAdManager();
            if (Objects.nonNull(appOpenAdManager))
                appOpenAdManager.fetchAd(this);
        } else {
            cancelAdShow();
        }
        // A null token makes the presenter reuse the stored login, or exit when there is none.
        getPresenter().login(idToken);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_load, container, false);
        ButterKnife.bind(this, view);
        // onReady may fire before or after the presenter asks for items; the loadingBillingItems
        // flag handles both orders.
        App.getBillingClient().addReadyListener(billingClientListener);
        return view;
    }

    @Override
    protected void onFinalDestroy() {
        imgLoading = null;
        idToken = null;
        appOpenAdManager = null;
        // Once the listener is removed, billing ready and error events no longer reach this
        // fragment.
        App.getBillingClient().removeReadyListener(billingClientListener);
    }

    @Override
    public void showError(int code, String message) {
        // Shows a banner titled "Error <code>", such as "Error 5" for a network failure.
        Alerter.create(getActivity())
                .enableIconPulse(false)
                .setBackgroundColor(R.color.alert_default_error_background)
                .setTitle("Error " + code)
                .setText(message)
                .show();
    }

    @Override
    public void exitLoad() {
        // The sign-in options exist only to obtain a client for signOut; after that the stored app
        // login is cleared and the presentation screen opens.
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("email"),new Scope("profile"))
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleSignInClient googleSignIn = GoogleSignIn.getClient(getContext(), options);
        if (Objects.nonNull(googleSignIn)) {
            googleSignIn.signOut();
        }
        getPresenter().signOut();
        navigateTo("PRESENTATION_SCREEN", null);
    }

    @Override
    public void startApp() {
        // Set even when navigation has to wait, so finishLoadingItems or the purchase check can
        // call this again once both billing flags are false.
        startAppCalled = true;
        if (!loadingBillingItems && !checkingPurchaseItems)
            navigateTo("HOME_SCREEN", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading image must hold an AnimatedVectorDrawable, or this cast throws
        // ClassCastException.
        AnimatedVectorDrawable frameAnimation = (AnimatedVectorDrawable) imgLoading.getDrawable();
        // Restarts the animation each time it ends, so it loops. The restart is posted to the view
        // so it runs after the end callback returns, and it is skipped once onFinalDestroy has
        // cleared the view.
        AnimatedVectorDrawableCompat.registerAnimationCallback(frameAnimation, new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                if (imgLoading != null) {
                    imgLoading.post(frameAnimation::start);
                }
            }
        });
        frameAnimation.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause, such as a full-screen ad covering the screen, counts as the ad being closed,
        // which lets the presenter send LOAD_START once loading has finished.
        getPresenter().dismissedAd();
    }

    //AppOpenAd

    @Override
    public void onFetchedAd() {
        // Only the first fetched ad is shown; later fetch callbacks, and any that come after
        // cancelAdShow, are ignored.
        if (!showedAd) {
            showedAd = true;
            getPresenter().showedAd();
            appOpenAdManager.showAdIfAvailable(getActivity(), this);
        }
    }

    @Override
    public void onDismissAd() {
        getPresenter().dismissedAd();
    }

    @Override
    public void onFailedShowAd() {
        // An ad that onFetchedAd already counted as shown ends as a dismissed one would.
        if (showedAd) {
            getPresenter().dismissedAd();
        } else {
            cancelAdShow();
        }
    }

    /**
     * Used when no ad will be shown. It records a shown-and-dismissed ad in one step, so the
     * presenter's start condition no longer waits on an ad, and it does nothing if an ad was
     * already counted.
     */
    private void cancelAdShow() {
        if (!showedAd) {
            showedAd = true;
            getPresenter().showedAd();
            getPresenter().dismissedAd();
        }
    }

    //Billing
    private void loadBillingItems() {
        loadingBillingItems = true;
        // If the client is not ready yet, it connects again and the ready listener loads the items
        // later, or ends the load on an error.
        if (App.getBillingClient().isReady())
            loadItems();
        else
            App.getBillingClient().retry();
    }

    /**
     * finishLoadingItems runs whatever the result, so a failed or empty query never blocks
     * startup; only a non-empty OK result replaces the stored store items.
     */
    private void loadItems() {
        App.getBillingClient().queryAllSkus((billingResult, items) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.e("LoadFragment", billingResult.getDebugMessage());
            } else if (Objects.nonNull(items) && items.size() > 0) {
                getPresenter().saveSkuDetails(items);
            }
            finishLoadingItems();
        });
    }

    /**
     * Clears the item flag and retries startApp if LOAD_START has already arrived; startApp keeps
     * waiting while the purchase check is still running.
     */
    private void finishLoadingItems () {
        loadingBillingItems = false;
        if (startAppCalled)
            startApp();
    }

    /**
     * Only PURCHASED items are handled: acknowledged ones are consumed so they can be bought
     * again, and unacknowledged ones have each SKU confirmed through the presenter. Pending
     * purchases are left alone. The flag is cleared and startApp retried even when the query
     * fails.
     */
    private void checkPendingPurchases() {
        checkingPurchaseItems = true;
        App.getBillingClient().getClient().queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    for(Purchase p: purchases) {
                        if(p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (p.isAcknowledged()) {
                                App.getBillingClient().getClient().consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(), (result1, s) -> {
                                    if (result1.getResponseCode() != BillingClient.BillingResponseCode.OK)
                                        Log.e("LoadFragment", "Error consuming item: " + result1.getDebugMessage());
                                });
                            } else {
                                p.getSkus().forEach(getPresenter()::purchaseConfirm);
                            }
                        }
                    }

            checkingPurchaseItems = false;
            if (startAppCalled)
                startApp();
        });
    }

}
