// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model;

import com.appvestor.adssdk.ads.model.logs.adclicked.AdClickedLog;
import com.appvestor.adssdk.ads.model.logs.adfailed.AdFailedLoadLog;
import com.appvestor.adssdk.ads.model.logs.adshown.AdRevenuePaidLog;

public interface AdManagerCallbacks {

    void onAdClicked(AdClickedLog adClickedLog);

    void onAdFailedToLoad(AdFailedLoadLog adFailedLoadLog);

    void onAdLoadStarted(String adType, String adUnit);

    void onAdRevenuePaid(AdRevenuePaidLog adRevenuePaidLog);
}
