// Stand-in for the Teads in-read SDK v4's listener (an ad service, not served here): every callback does nothing
// unless overridden.
package tv.teads.sdk.android;

public abstract class TeadsListener {
    public void onAdClicked() {
    }

    public void onAdBrowserOpen() {
    }

    public void onAdBrowserClose() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded(float adRatio) {
    }

    public void onError(String errorMessage) {
    }

    public void onAdFailedToLoad(AdFailedReason adFailedReason) {
    }

    public void onFullscreenOpen() {
    }

    public void closeAd() {
    }

    public void onFullscreenClose() {
    }

    public void onAdPlaybackChange(int playbackState) {
    }

    public void onAdVolumeChange(boolean isMuted) {
    }

    public void onRatioUpdated(float adRatio) {
    }

    public void onAdDisplayed() {
    }
}
