/*
 * Wraps an InReadAdView in a FrameLayout, connects its SDK listener, starts the load and ties
 * cleanup to the given Lifecycle. The constructor does all setup, and the ON_DESTROY callback
 * undoes it by detaching the listener, cleaning the view, dropping children and unregistering the
 * observer.
 */
package be.pellatix.advertising.banner.teads

import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import be.pellatix.advertising.banner.base.AdResponseListener
import be.pellatix.advertising.banner.base.log
import java.lang.ref.WeakReference
import tv.teads.sdk.android.AdSettings
import tv.teads.sdk.android.InReadAdView

class TeadsAd(
    adSettings: AdSettings,
    inReadAdView: InReadAdView,
    private val lifecycle: Lifecycle,
    private val adResponseListener: AdResponseListener,
    private val defaultTeadsListenerFactory: DefaultTeadsListener.Factory = DefaultTeadsListener.Factory,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(inReadAdView.context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * The field keeps only a weak reference, but the view tree also holds the view while it
     * remains a child of this layout.
     */
    private val inReadAdViewWeakRef = WeakReference<InReadAdView>(inReadAdView)
    private val adView get() = inReadAdViewWeakRef.get()

    init {
        inReadAdView.contentDescription = "InReadAdView"
        contentDescription = "TeadsAd"
        // The listener is set before load so that callbacks raised during loading reach
        // adResponseListener.
        inReadAdView.setListener(defaultTeadsListenerFactory.create(adResponseListener, inReadAdView))
        inReadAdView.load(adSettings)
        addView(inReadAdView)

        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        log("Teads Ad Destroyed")
        // When the reference is empty, detaching the listener and cleaning are skipped, and the
        // rest of the teardown still runs.
        adView?.apply {
            setListener(null)
            clean()
        }

        inReadAdViewWeakRef.clear()
        removeAllViews()
        lifecycle.removeObserver(this)
    }
}
