package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate

import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate

/**
 * One temptation SDK instance. TemptationBuildersImpl chooses among four of these by content kind
 * and config.
 */
interface TemptationWrapper {
    val id: String
    fun parseRawResponse(
        resolveResponse: TemplatesResponseRaw,
        actionDelegate: ActionDelegate,
        resolveDelegate: ResolveDelegate,
        analyticsDelegate: AnalyticsDelegate
    )

    /**
     * Resolves the marketing position for one piece of content and user, with extra params
     * forwarded for that request; a non-null zoneOverride replaces the wrapper's own zone.
     */
    suspend fun resolve(
        contentId: String,
        contentType: TemptationContentType,
        userId: String,
        params: List<TemptationExtraParams>,
        paid: Boolean,
        actionDelegate: ActionDelegate,
        analyticsDispatcher: MarketingPositionAnalyticsDelegate,
        zoneOverride: String?
    ): MarketingPositionsResponse
}
