// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.ads;

public final class GAM_NATIVE {

    public static final GAM_NATIVE INSTANCE = new GAM_NATIVE();

    private GAM_NATIVE() {
    }
}
