/*
 * The app's AnalyticsDelegate for the temptation SDK; the companion, a SingletonHolder keyed by
 * Context, supplies a MarketingPositionAnalyticsHandlerImpl wrapping that context's
 * AnalyticsDispatcher.
 */
package nl.pellatix.edition.ui.paywall

import android.content.Context
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.util.SingletonHolder

interface MarketingPositionAnalyticsDelegate : AnalyticsDelegate {

    companion object : SingletonHolder<MarketingPositionAnalyticsDelegate, Context>({
        MarketingPositionAnalyticsHandlerImpl(AnalyticsDispatcher.getInstance(it))
    })
}
