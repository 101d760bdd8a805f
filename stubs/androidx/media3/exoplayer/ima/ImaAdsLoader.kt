// Stand-in for media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served here): an ads loader that plays no ads.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import java.io.IOException

/**
 * Requests no ad: at start it reports an ad error to the error listener and lets the content play
 * with no ad groups.
 */
class ImaAdsLoader private constructor(private val adErrorListener: AdErrorEvent.AdErrorListener?) : AdsLoader {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        /**
         * These three setters ignore their argument, unlike media3's builder, which keeps the SDK
         * settings, the debug flag and the ad event listener; here no ad event ever reaches a
         * listener.
         */
        fun setImaSdkSettings(settings: ImaSdkSettings): Builder = this
        fun setDebugModeEnabled(enabled: Boolean): Builder = this
        fun setAdEventListener(listener: AdEvent.AdEventListener): Builder = this
        fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener): Builder = apply { adErrorListener = listener }
        fun build(): ImaAdsLoader = ImaAdsLoader(adErrorListener)
    }

    override fun setPlayer(player: Player?) {}

    override fun release() {}

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener,
    ) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        val error = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.UNKNOWN_ERROR, "No ads loader in this build")
        adErrorListener?.onAdError(object : AdErrorEvent {
            override fun getError(): AdError = error
            override fun getUserRequestContext(): Any = Unit
        })
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {}

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}
}
