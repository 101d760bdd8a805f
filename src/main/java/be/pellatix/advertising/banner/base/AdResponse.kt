package be.pellatix.advertising.banner.base

/**
 * What an ad reports to its AdResponseListener: events while it lives, or the failure that stops it.
 */
sealed class AdResponse {
    sealed class Event : AdResponse() {
        object AdLoaded : Event()
        object AdClosed : Event()
        data class InterstitialAdLoaded(val showInterstitial: () -> Unit) : Event()
    }

    sealed class Failure : AdResponse() {
        object NoFill : Failure()
        object NetworkError : Failure()
        data class Generic(val message: String) : Failure()
    }
}
