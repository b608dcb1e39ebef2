/*
 * Initialises the mobile ads SDK when the process starts and keeps one app-open ad manager, one
 * end-game ad manager and one billing client in static fields, each built from this Application.
 * The injection component and the database helper are instead created on first request and cached
 * on the App instance. The static getters for the ad managers and billing client return null until
 * onCreate has run.
 */
package es.udc.psi1516.pickapp;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import es.udc.psi1516.pickapp.ads.AppOpenAdManager;
import es.udc.psi1516.pickapp.ads.EndGameAdManager;
import es.udc.psi1516.pickapp.billing.AppBillingClient;
import es.udc.psi1516.pickapp.model.DbHelper;

public class App extends Application {
    private DbHelper dbHelper;
    private AppComponent component;
    private static EndGameAdManager endGameAdManager;
    private static AppOpenAdManager appOpenAdManager;
    private static AppBillingClient appBillingClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // The completion callback ignores the initialisation status, so nothing here waits for the
        // SDK before the managers below are built.
        MobileAds.initialize(this, initializationStatus -> {});
        appOpenAdManager = new AppOpenAdManager(this);
        endGameAdManager = new EndGameAdManager(this);
        appBillingClient = new AppBillingClient(this);
    }

    protected AppComponent createComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }
    /**
     * Casts the application context to App, so the Context must come from this process; the
     * component is built on the first call and reused afterwards.
     */
    public static AppComponent getAppComponent(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.component == null) {
            app.component = app.createComponent();
        }
        return app.component;
    }
    /**
     * Static synchronized, so it locks on the App class and two threads making the first call
     * cannot create two helpers; the helper gets the application context rather than the caller's.
     */
    public static synchronized DbHelper getDbHelper(Context aContext) {
        App app = (App) aContext.getApplicationContext();
        if (app.dbHelper == null) {
            app.dbHelper = new DbHelper(aContext.getApplicationContext());
        }
        return app.dbHelper;
    }

    public static AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public static EndGameAdManager getEndGameAdManager() {
        return endGameAdManager;
    }

    public static AppBillingClient getBillingClient() {
        return appBillingClient;
    }
}
