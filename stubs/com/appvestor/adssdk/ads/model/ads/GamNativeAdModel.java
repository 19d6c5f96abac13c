// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class GamNativeAdModel extends NativeAdModel {

    public abstract NativeAd getAd();
}
