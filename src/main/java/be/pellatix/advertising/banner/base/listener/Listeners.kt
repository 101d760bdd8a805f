/*
 * Holds two AdResponseListener implementations: one passes each response on to many listeners, and
 * the other turns a response into the container's visible state through a ViewDecorator. A
 * MultiAdResponseListener can hold an AdContainerAdResponseListener next to other listeners, so
 * one ad feeds all of them.
 */
package be.pellatix.advertising.banner.base.listener

import be.pellatix.advertising.banner.base.AdResponse
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.ViewDecorator
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.view.AdContainer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes every response to each added listener, in the order they were added.
 */
class MultiAdResponseListener : AdResponseListener {
    /**
     * A copy-on-write list lets listeners be added while a response is being passed out, and each
     * pass sees the list as it was when the pass began.
     */
    private val listeners = CopyOnWriteArrayList<AdResponseListener>()

    fun addListener(listener: AdResponseListener) {
        listeners.add(listener)
    }

    override fun onAdResponse(adResponse: AdResponse) {
        listeners.forEach { it.onAdResponse(adResponse) }
    }

    /**
     * Every listener is destroyed before the list is emptied, so later responses reach no one
     * until new listeners are added.
     */
    override fun destroy() {
        listeners.forEach { it.destroy() }
        listeners.clear()
    }

    companion object Factory {
        fun create() = MultiAdResponseListener()
    }
}

/**
 * Shows the ad in its container once it loads; a failure collapses the container or shows the
 * error label.
 */
class AdContainerAdResponseListener(
    private val container: AdContainer,
    private val viewDecorator: ViewDecorator,
    private val adUxConfig: AdUx
) : AdResponseListener {
    override fun onAdResponse(adResponse: AdResponse) {
        when (adResponse) {
            // Only these two events show the ad; every other event, InterstitialAdLoaded included,
            // leaves the container as it is.
            AdResponse.Event.AdLoaded, AdResponse.Event.AdLoadedFromCache -> viewDecorator.showAd(container)
            is AdResponse.Failure -> viewDecorator.showFailure(container, adUxConfig)
            else -> Unit
        }
    }

    companion object Factory {
        fun create(container: AdContainer, viewDecorator: ViewDecorator, adUxConfig: AdUx) =
            AdContainerAdResponseListener(container, viewDecorator, adUxConfig)
    }
}
