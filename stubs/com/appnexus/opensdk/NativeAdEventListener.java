// Stand-in for the Xandr (AppNexus) SDK's NativeAdEventListener (an ad service, not served here): what a registered
// native ad view hears.
package com.appnexus.opensdk;

public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdImpression();
}
