// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.config.providers;

public class GamConfig {

    public GamConfig(String nativeAdUnit, String bannerAdUnit, String interAdUnit) {
    }
}
