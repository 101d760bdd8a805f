// Stand-in for Google Mobile Ads' (pre-v20) Ad Manager banner view, PublisherAdView (an ad service): keeps the ad unit, sizes
// and last request; loadAd answers at once, without a server: loaded and seen (an empty creative), or a failed request
// without an ad unit or size. Shows nothing itself.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private PublisherAdRequest lastRequest;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public PublisherAdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(PublisherAdRequest request) {
        lastRequest = request;
        if (adListener == null) return;
        if (adUnitId == null || adUnitId.isEmpty() || adSizes.length == 0) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        adListener.onAdLoaded();
        adListener.onAdImpression();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        adListener = null;
    }
}
