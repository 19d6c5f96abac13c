// Stand-in for Google Mobile Ads (com.google.android.gms.ads; play-services-ads is not used here):
// no ad is ever requested or shown.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
