// Stand-in for AppLovin MAX (com.applovin; the SDK is not used here): no ad is ever loaded.
package com.applovin.mediation;

public interface MaxAd {
}
