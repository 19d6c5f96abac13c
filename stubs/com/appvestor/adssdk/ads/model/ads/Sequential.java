// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.ads;

public final class Sequential {

    public static final Sequential INSTANCE = new Sequential();

    private Sequential() {
    }
}
