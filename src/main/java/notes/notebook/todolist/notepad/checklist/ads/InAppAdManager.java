/*
 * Starts and holds the single ads SDK controller for native and interstitial ads, unless the user
 * has an active subscription. startAdManager builds the configuration once, from ad unit keys read
 * through MainAppData, and registers this object as the SDK's callback receiver. Later calls only
 * switch native preloading back on. The callbacks only log, or do nothing. The public adManager
 * field is the state other code reads, and it stays null if every start call finds an active
 * subscription.
 */
package notes.notebook.todolist.notepad.checklist.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.appvestor.adssdk.ads.manager.AvAds;
import com.appvestor.adssdk.ads.model.AdManagerCallbacks;
import com.appvestor.adssdk.ads.model.ads.APPLOVIN_NATIVE;
import com.appvestor.adssdk.ads.model.ads.GAM_NATIVE;
import com.appvestor.adssdk.ads.model.ads.Sequential;
import com.appvestor.adssdk.ads.model.config.AdManagerConfig;
import com.appvestor.adssdk.ads.model.config.BackFillDelayConfig;
import com.appvestor.adssdk.ads.model.config.providers.ApplovinConfig;
import com.appvestor.adssdk.ads.model.config.providers.GamConfig;
import com.appvestor.adssdk.ads.model.config.providers.interconfigs.InterConfig;
import com.appvestor.adssdk.ads.model.logs.adclicked.AdClickedLog;
import com.appvestor.adssdk.ads.model.logs.adfailed.AdFailedLoadLog;
import com.appvestor.adssdk.ads.model.logs.adshown.AdRevenuePaidLog;

import notes.notebook.todolist.notepad.checklist.App;
import notes.notebook.todolist.notepad.checklist.billing.SubscriptionBillingManager;
import notes.notebook.todolist.notepad.checklist.util.MainAppData;

import timber.log.Timber;

public class InAppAdManager implements AdManagerCallbacks {

    private static InAppAdManager instance;
    public AvAds adManager;

    private InAppAdManager() {
    }

    /**
     * Creates the instance under a class lock and checks again inside it, so two racing threads
     * cannot both construct one.
     */
    public static InAppAdManager getInstance() {
        if (instance == null) {
            synchronized (InAppAdManager.class) {
                if (instance == null) {
                    instance = new InAppAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses a native preload amount of 1.
     */
    public void startAdManager(Context context) {
        startAdManager(context, 1);
    }

    public void startAdManager(Context context, int preloadAmount) {
        // The subscription check runs on every call, before the existing-manager branch, so
        // subscribers never reach setNativeAdPreloading either.
        SubscriptionBillingManager billingManager = SubscriptionBillingManager.getInstance(context);
        // If there is an active subscription, do nothing
        if (billingManager.hasActiveSubscription()) {
            Timber.d("User has Active Subscription!");
            return;
        }
        if (adManager == null) {
            // Arguments are positional: first the native preload count passed in, then a back-fill
            // delay of 1000 and 2000 milliseconds, the provider configs with their native units,
            // an interstitial unit, and APPLOVIN_NATIVE then GAM_NATIVE under Sequential ordering.
            AdManagerConfig adsConfig = new AdManagerConfig(
                    preloadAmount,
                    1,
                    new BackFillDelayConfig(1000L, 2000L),
                    new ApplovinConfig(
                            MainAppData.getInstance(context).getApplovinSdkKey(),
                            MainAppData.getInstance(context).getApplovinNativeAdUnit(),
                            null, null
                    ),
                    new GamConfig(
                            MainAppData.getInstance(context).getGamNativeAdUnit(),
                            null,
                            null
                    ),
                    null,
                    null,
                    null,
                    new InterConfig(
                            MainAppData.getInstance(context).getInterConfigApplovinAdUnit(),
                            null,
                            false
                    ),
                    true,
                    true,
                    true,
                    APPLOVIN_NATIVE.INSTANCE,
                    GAM_NATIVE.INSTANCE, Sequential.INSTANCE,
                    "Acme - Notes App config");
            Timber.d("AdsSDK starting with config: %s", adsConfig);
            // Built on the application instance rather than the passed context, and this object
            // receives the SDK's callbacks.
            adManager = new AvAds(App.getInstance(), adsConfig, this);
        } else {
            Timber.d("AdsSDK already started");
            // On a repeat call the preloadAmount argument is not applied; only native preloading
            // is turned back on.
            adManager.setNativeAdPreloading(true);
        }
    }

    @Override
    public void onAdClicked(@NonNull AdClickedLog adClickedLog) {
        Timber.d("AdClicked");
    }

    /**
     * Load failures produce no log here.
     */
    @Override
    public void onAdFailedToLoad(@NonNull AdFailedLoadLog adFailedLoadLog) {

    }

    @Override
    public void onAdLoadStarted(@NonNull String s, @NonNull String s1) {

    }

    /**
     * Logs the revenue record's string form, and nothing else is reported.
     */
    @Override
    public void onAdRevenuePaid(@NonNull AdRevenuePaidLog adRevenuePaidLog) {
        Timber.d("onAdRevenuePaid %s", adRevenuePaidLog);
    }
}
