// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.manager;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.appvestor.adssdk.ads.model.AdManagerCallbacks;
import com.appvestor.adssdk.ads.model.ads.AdModel;
import com.appvestor.adssdk.ads.model.config.AdManagerConfig;

import timber.log.Timber;

public class AvAds {

    public AvAds(Application application, AdManagerConfig config, AdManagerCallbacks callbacks) {
        Timber.d("Ads SDK stand-in started with %s; it serves no ads", config);
    }

    public void setNativeAdPreloading(boolean enabled) {
    }

    /** No native ad is ever loaded. */
    public AdModel getNativeAd() {
        return null;
    }

    public void renderCustomTemplate(MaxNativeAdView view, MaxAd ad) {
    }

    public void loadApplovinInterstitialAd() {
    }

    public void showInterstitialAd(Activity activity) {
    }
}
