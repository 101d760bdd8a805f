/*
 * Types the content-blocker analytics contract and gives it a companion SingletonHolder whose
 * factory wraps the AnalyticsDispatcher obtained for the passed Context in a
 * SelectivesContentBlockerAnalyticsHandlerImpl.
 */
package nl.pellatix.edition.ui.contentblocker

import android.content.Context
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.seduction.sdk.SeductionSdk

interface SelectivesContentBlockerAnalyticsHandler : SeductionSdk.ContentBlockerAnalytics {

    companion object : SingletonHolder<SelectivesContentBlockerAnalyticsHandler, Context>({ context ->
        SelectivesContentBlockerAnalyticsHandlerImpl(AnalyticsDispatcher.getInstance(context))
    })
}
