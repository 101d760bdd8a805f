// Stand-in for the Xandr (AppNexus) SDK's banner AdListener (an ad service, not served here): the callbacks the app's Xandr manager handles.
package com.appnexus.opensdk;

public interface AdListener {
    void onAdLoaded(BannerAdView view);

    void onAdLoaded(NativeAdResponse response);

    void onAdRequestFailed(BannerAdView view, ResultCode resultCode);

    void onAdImpression(BannerAdView view);
}
