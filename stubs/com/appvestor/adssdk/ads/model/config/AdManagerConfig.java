// Stand-in for the ads SDK com.appvestor.adssdk (not served here): it loads and shows no ads.
package com.appvestor.adssdk.ads.model.config;

import com.appvestor.adssdk.ads.model.ads.APPLOVIN_NATIVE;
import com.appvestor.adssdk.ads.model.ads.GAM_NATIVE;
import com.appvestor.adssdk.ads.model.ads.Sequential;
import com.appvestor.adssdk.ads.model.config.providers.ApplovinConfig;
import com.appvestor.adssdk.ads.model.config.providers.GamConfig;
import com.appvestor.adssdk.ads.model.config.providers.interconfigs.InterConfig;

public class AdManagerConfig {

    private final String name;

    /**
     * The three Object slots are provider configs the app leaves null. Only the name is kept, for
     * the log.
     */
    public AdManagerConfig(int nativePreloadAmount, int interPreloadAmount, BackFillDelayConfig backFillDelay,
                           ApplovinConfig applovin, GamConfig gam, Object provider3, Object provider4,
                           Object provider5, InterConfig inter, boolean flag1, boolean flag2, boolean flag3,
                           APPLOVIN_NATIVE primary, GAM_NATIVE backfill, Sequential strategy, String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AdManagerConfig(" + name + ")";
    }
}
