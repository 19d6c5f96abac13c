// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.ads;

import com.applovin.mediation.MaxAd;

public abstract class ApplovinNativeAdModel extends NativeAdModel {

    public abstract MaxAd getAd();
}
