// Stand-in for the Xandr (AppNexus) SDK's NativeAdResponse (an ad service, not served here): the assets of a native ad
// that the app's native templates read. The ad server's answer implements it (in the stand-in: BannerAdView.nativeDemand).
package com.appnexus.opensdk;

import java.util.Map;

public interface NativeAdResponse {
    String getTitle();

    String getDescription();

    String getAdditionalDescription();

    String getImageUrl();

    String getIconUrl();

    String getSponsoredBy();

    String getCallToAction();

    String getClickUrl();

    String getPrivacyLink();

    String getVastXml();

    String getCreativeId();

    String getAuctionId();

    /** Assets beyond the standard ones, by name (the ad's "CUSTOM_ELEMENTS" JSON among them). */
    Map<String, Object> getNativeElements();
}
