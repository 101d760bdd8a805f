/*
 * Defines the closed set of responses an ad sends its listener, each with a fixed integer code.
 * Being sealed, a when over AdResponse, Event or Failure can be checked for exhaustiveness, and a
 * listener can catch every failure at once with is AdResponse.Failure. Most cases are singleton
 * objects, so equality is identity; the data classes carry a payload and compare by it.
 */
package be.pellatix.advertising.banner.base

/**
 * What an ad reports to its AdResponseListener: events while it lives, or the failure that stops it.
 * [code] tells the React Native side which one it is: events count from 100, failures from 200.
 */
sealed class AdResponse(val code: Int) {
    /**
     * Event codes here run from 100 to 116, and Playback continues from 120. The compiler does not
     * check that codes are unique, so a new case must take an unused number by hand.
     */
    sealed class Event(code: Int) : AdResponse(code) {
        object AdLoaded : Event(100)
        object AdClosed : Event(101)
        /**
         * Equality of this data class compares the lambda by reference. A listener calls
         * showInterstitial to put the loaded interstitial on screen.
         */
        data class InterstitialAdLoaded(val showInterstitial: () -> Unit) : Event(102)
        object AdOpened : Event(103)
        data class AdChangedSize(val widthDp: Int, val heightDp: Int) : Event(104)
        object AdInViewport : Event(105)
        object AdLoading : Event(106)
        object AdImpression : Event(107)
        object AdLoadedFromCache : Event(108)
        object AdClicked : Event(109)
        data class AdRatioChanged(val adRatio: Float) : Event(110)
        object AdBrowserOpen : Event(111)
        object AdBrowserClosed : Event(112)
        object AdLeftApplication : Event(113)
        object OnFullscreenOpen : Event(114)
        object OnFullscreenClose : Event(115)
        object AdDisplayed : Event(116)

        /** The state of an ad's video (Teads in-read). */
        sealed class Playback(code: Int) : Event(code) {
            /**
             * Playback extends Event, so a check for is AdResponse.Event also matches these cases,
             * which carry codes 120 to 133.
             */
            object Loaded : Playback(120)
            object Impression : Playback(121)
            object Started : Playback(122)
            object Paused : Playback(123)
            object Resumed : Playback(124)
            object Progress : Playback(125)
            object Muted : Playback(126)
            object Unmuted : Playback(127)
            object Stopped : Playback(128)
            object FirstQuartile : Playback(129)
            object MidPoint : Playback(130)
            object ThirdQuartile : Playback(131)
            object Complete : Playback(132)
            object Unknown : Playback(133)
        }
    }

    /**
     * Failure codes run from 200 to 215, and AdContainerAdResponseListener handles every subclass
     * the same way.
     */
    sealed class Failure(code: Int) : AdResponse(code) {
        object NoFill : Failure(200)
        object NetworkError : Failure(201)
        data class Generic(val message: String) : Failure(202)
        object AdNotPreLoaded : Failure(203)
        object Disabled : Failure(204)
        object TechnologyDisabled : Failure(205)
        object TechnologyIsNotInitialized : Failure(206)
        object BrandSafety : Failure(207)
        object LowMemoryError : Failure(208)
        data class NoSlot(val message: String?) : Failure(209)
        data class BadResponse(val message: String?) : Failure(210)
        data class VastError(val message: String?) : Failure(211)
        data class UserIdMissing(val message: String?) : Failure(212)
        data class AppDisabled(val message: String?) : Failure(213)
        object NativeAdNoFallbackProduct : Failure(214)
        object FeedEnrichmentError : Failure(215)
    }
}
