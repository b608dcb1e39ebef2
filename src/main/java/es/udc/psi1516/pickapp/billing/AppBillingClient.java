package es.udc.psi1516.pickapp.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import es.udc.psi1516.pickapp.model.store.PurchaseState;
import es.udc.psi1516.pickapp.network.PlayService;
import es.udc.psi1516.pickapp.network.dto.PurchaseItemDto;
import es.udc.psi1516.pickapp.utils.PreferencesManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing client wrapper
 * It's strongly advisory to use as singleton for correct usage
 */
public class AppBillingClient {

    /**
     * Created once per instance. The constructor starts connecting right away, so calls made
     * before onReady may find the client not connected.
     */
    private BillingClient billingClient;
    private boolean isReady = false;
    private List<AppBillingClientListener> appBillingClientListeners = new ArrayList<>();

    public AppBillingClient(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(new PurchasesUpdateListener(context))
                .enablePendingPurchases()
                .build();
        // Connecting here means listeners added later can miss onReady. addReadyListener covers
        // this by firing onReady at once when the client is already ready.
        connect();
    }

    /**
     * Return the wrapped BillingClient
     * @return client
     */
    public BillingClient getClient() {
        return this.billingClient;
    }

    /**
     * Return connection is ready
     * @return is connected
     */
    public boolean isReady() {
        return this.isReady;
    }

    /**
     * Add listener for ready and error events
     * @param appBillingClientListener add listener
     */
    public void addReadyListener(AppBillingClientListener appBillingClientListener) {
        this.appBillingClientListeners.add(appBillingClientListener);

        // A listener added after setup has finished gets onReady immediately, because the setup
        // callback will not run again.
        if(this.isReady) {
            appBillingClientListener.onReady();
        }

    }

    /**
     * Remove the given listener
     * @param appBillingClientListener listener
     * @return is success
     */
    public boolean removeReadyListener(AppBillingClientListener appBillingClientListener) {
        return this.appBillingClientListeners.remove(appBillingClientListener);
    }

    /**
     * Try to retry connect to google play server
     */
    public void retry() {
        // Skipped while connected, so an active connection is not started twice.
        if(!this.isReady)
            connect();
    }

    /**
     * Query the details of the in-app products
     * @param skuDetailsResponseListener listener to run callback
     */
    public void queryAllSkus(SkuDetailsResponseListener skuDetailsResponseListener) {
        List<String> skuList = new ArrayList<>();
        // This SKU id must match the one checked in purchaseConfirm, or a confirmed purchase will
        // never disable ads.
        skuList.add("ad_disable");

        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder();

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        this.billingClient.querySkuDetailsAsync(
                params.build(),
                skuDetailsResponseListener
        );
    }

    /**
     * Confirm purchase and receive successful response
     * @param playService API service
     * @param preferencesManager preferences to store the disabled ads state
     * @param token confirmation token
     * @param dtoConsumer dto data
     * @param errorConsumer error consumer
     */
    public static void purchaseConfirm (
            PlayService playService,
            PreferencesManager preferencesManager,
            final String token,
            final Consumer<PurchaseItemDto> dtoConsumer,
            final Consumer<Throwable> errorConsumer
    ) {
        playService.purchaseConfirm(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(purchaseItemDto -> {
                    // Ads are only turned off for this SKU once the server reports it as
                    // purchased. Any other SKU or status is only passed on.
                    if(purchaseItemDto.getSku().equals("ad_disable") && purchaseItemDto.getStatus() == PurchaseState.PURCHASED.getCode()) {
                        // The flag is set before dtoConsumer runs, so the consumer already sees
                        // ads as disabled. Errors go only to errorConsumer and leave the flag
                        // untouched.
                        preferencesManager.setAdsDisabled(true);
                    }

                    dtoConsumer.accept(purchaseItemDto);
                }, errorConsumer);
    }

    /**
     * Connect to Google Play Servers
     */
    private void connect() {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The flag is set before listeners are notified, so a listener calling
                    // isReady() from onReady sees true.
                    isReady = true;

                    appBillingClientListeners.forEach(AppBillingClientListener::onReady);
                } else {
                    // On a failed setup isReady stays false, so retry() will try to connect again.
                    appBillingClientListeners.forEach((AppBillingClientListener listener) -> {
                        listener.onError(billingResult.getResponseCode());
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared here and nothing reconnects on its own. Callers must
                // call retry().
                isReady = false;
            }
        });
    }

}
