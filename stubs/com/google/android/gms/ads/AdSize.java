// Stand-in for Google Mobile Ads (com.google.android.gms.ads; play-services-ads is not used here):
// no ad is ever requested or shown.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
