/*
 * Forwards the content-blocker delegate members to concreteImpl, which init builds through
 * ContentBlockerActivityDelegate.of. The navigation handler, analytics and exit animation are read
 * from concreteImpl on first access and then cached, while logWarning forwards each call.
 */
package nl.pellatix.edition.ui.contentblocker

import nl.pellatix.seduction.sdk.SeductionSdk
import nl.pellatix.seduction.ui.contentblocker.ContentBlockerActivity

class ContentBlockerDelegate : ContentBlockerActivityDelegate {
    lateinit var concreteImpl: ContentBlockerActivityDelegate

    override val contentBlockerNavigationHandler: SeductionSdk.ContentBlockerNavigationHandler by lazy { concreteImpl.contentBlockerNavigationHandler }

    private val lazyNavigationHandler: SelectivesContentBlockerNavigationHandler by lazy { concreteImpl.getNavigationHandler() }
    override fun getNavigationHandler() = lazyNavigationHandler

    override val contentBlockerAnalytics: SeductionSdk.ContentBlockerAnalytics by lazy { concreteImpl.contentBlockerAnalytics }

    private val lazyExitAnim: Int by lazy { concreteImpl.getExitAnim() }
    override fun getExitAnim() = lazyExitAnim

    /**
     * Must run before any member is used, since concreteImpl is lateinit; later calls leave values
     * already cached unchanged.
     */
    fun init(activity: ContentBlockerActivity) {
        concreteImpl = ContentBlockerActivityDelegate.of(activity)
    }

    override fun logWarning(message: String, t: Throwable?) {
        concreteImpl.logWarning(message, t)
    }
}
