// Stand-in for Google Mobile Ads (com.google.android.gms.ads; play-services-ads is not used here):
// the error a failed ad load reports; nothing loads here, so none is made.
package com.google.android.gms.ads;

public class LoadAdError {

    public String getMessage() {
        return "";
    }
}
