/*
 * Forwards failure and event ad responses to React Native, posting each against the ad view that
 * requested it. The view is held only weakly. Once it is garbage-collected or destroy clears the
 * reference, responses are only logged. Response types other than Failure and Event are logged but
 * never posted.
 */
package be.pellatix.advertising.banner.base

import android.view.View

import be.pellatix.advertising.banner.base.communication.NativeToReactCommunicator
import be.pellatix.advertising.banner.base.communication.ReactMessageTransformer
import be.pellatix.advertising.banner.base.model.RNEvent

import java.lang.ref.WeakReference

class DefaultReactAdResponseListener<T : AdConfigModel, V : View>(
    view: BaseRNAdView<T, V>,
    private val nativeToReactCommunicator: NativeToReactCommunicator,
    private val reactMessageTransformer: ReactMessageTransformer
) : AdResponseListener {

    /**
     * The weak reference keeps this listener from holding the view in memory after React Native
     * drops it.
     */
    private val adViewWeakRef = WeakReference(view)

    val adView: BaseRNAdView<T, V>?
        get() = adViewWeakRef.get()

    override fun onAdResponse(adResponse: AdResponse) {
        log(adResponse)

        // Each response is wrapped in the matching RNEvent and transformed into a React message
        // before posting.
        if (adResponse is AdResponse.Failure) {
            adView?.let {
                nativeToReactCommunicator.postToRN(it, reactMessageTransformer.transformRNEventToReactMessage(RNEvent.Failure(adResponse)))
            }
        }
        if (adResponse is AdResponse.Event) {
            adView?.let {
                nativeToReactCommunicator.postToRN(it, reactMessageTransformer.transformRNEventToReactMessage(RNEvent.Event(adResponse)))
            }
        }
    }

    override fun destroy() {
        adViewWeakRef.clear()
    }

    /**
     * Accepts a view of any config and view type, so callers do not need to name the type
     * arguments.
     */
    companion object Factory {
        fun create(
            view: BaseRNAdView<*, *>,
            nativeToReactCommunicator: NativeToReactCommunicator,
            reactMessageTransformer: ReactMessageTransformer
        ) =
            DefaultReactAdResponseListener(view, nativeToReactCommunicator, reactMessageTransformer)
    }
}
