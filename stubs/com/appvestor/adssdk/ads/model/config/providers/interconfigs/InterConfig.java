// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.config.providers.interconfigs;

public class InterConfig {

    public InterConfig(String applovinAdUnit, String gamAdUnit, boolean enabled) {
    }
}
