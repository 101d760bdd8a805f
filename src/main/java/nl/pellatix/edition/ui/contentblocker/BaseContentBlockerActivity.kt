/*
 * Base for content-blocker screens that forwards navigation, analytics, exit animation and warning
 * logging to a ContentBlockerDelegate passed to the constructor. onCreate gives the delegate this
 * activity before the superclass's setup, then registers the delegate's navigation handler as a
 * lifecycle observer. finish swaps the closing transition for the delegate's exit animation.
 */
package nl.pellatix.edition.ui.contentblocker

import android.os.Bundle

import androidx.annotation.CallSuper

import nl.pellatix.seduction.sdk.SeductionSdk
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity

abstract class BaseContentBlockerActivity(
    private val delegate: ContentBlockerDelegate = ContentBlockerDelegate()
) : ContentBlockerActivity(),
    ContentBlockerActivityDelegate {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // init runs before super.onCreate, so the delegate already holds this activity while the
        // superclass's setup runs.
        delegate.init(this)

        super.onCreate(savedInstanceState)

        // From here the navigation handler receives this activity's lifecycle events.
        lifecycle.addObserver(getNavigationHandler())
    }

    @CallSuper
    override fun finish() {
        // An enter animation of 0 means the screen underneath appears without animation.
        super.finish()

        // Overrides current exit animation with base one
        overridePendingTransition(0, getExitAnim())
    }

    override fun getExitAnim(): Int = delegate.getExitAnim()
    override fun logWarning(message: String, t: Throwable?) {
        delegate.logWarning(message, t)
    }

    override fun getNavigationHandler(): SelectivesContentBlockerNavigationHandler = delegate.getNavigationHandler()
    override val contentBlockerNavigationHandler: SeductionSdk.ContentBlockerNavigationHandler
        get() = delegate.contentBlockerNavigationHandler
    override val contentBlockerAnalytics: SeductionSdk.ContentBlockerAnalytics get() = delegate.contentBlockerAnalytics
}
