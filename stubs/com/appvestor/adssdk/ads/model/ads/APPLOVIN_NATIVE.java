// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.ads;

public final class APPLOVIN_NATIVE {

    public static final APPLOVIN_NATIVE INSTANCE = new APPLOVIN_NATIVE();

    private APPLOVIN_NATIVE() {
    }
}
