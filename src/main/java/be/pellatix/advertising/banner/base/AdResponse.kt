package be.pellatix.advertising.banner.base

/**
 * What an ad reports to its AdResponseListener: events while it lives, or the failure that stops it.
 * [code] tells the React Native side which one it is: events count from 100, failures from 200.
 */
sealed class AdResponse(val code: Int) {
    sealed class Event(code: Int) : AdResponse(code) {
        object AdLoaded : Event(100)
        object AdClosed : Event(101)
        data class InterstitialAdLoaded(val showInterstitial: () -> Unit) : Event(102)
        object AdOpened : Event(103)
        data class AdChangedSize(val widthDp: Int, val heightDp: Int) : Event(104)
        object AdInViewport : Event(105)
        object AdLoading : Event(106)
        object AdImpression : Event(107)
        object AdLoadedFromCache : Event(108)
        object AdClicked : Event(109)
    }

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
    }
}
