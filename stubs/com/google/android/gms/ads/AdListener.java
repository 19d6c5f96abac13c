// Stand-in for Google Mobile Ads (com.google.android.gms.ads; play-services-ads is not used here):
// no ad is ever requested or shown.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
