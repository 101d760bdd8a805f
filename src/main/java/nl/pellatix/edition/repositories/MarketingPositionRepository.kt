/*
 * Declares how marketing positions are loaded for one piece of content and returned as a
 * RepositoryResult, and how a raw templates response is processed with action, resolve and
 * analytics delegates. The companion's factory builds MarketingPositionRepositoryImpl on
 * Dispatchers.IO from the getInstance results of four other components.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate
import nl.pellatix.edition.util.SingletonHolder

interface MarketingPositionRepository {

    /**
     * zoneOverride has a default but comes before the required contentId, so a call that omits it
     * must pass the later arguments by name. The action callback does nothing by default.
     */
    suspend fun loadMarketingPositions(
        zoneOverride: String? = null,
        contentId: String,
        isPaid: Boolean,
        isEditionContent: Boolean,
        freeParams: List<TemptationExtraParams> = emptyList<TemptationExtraParams>(),
        contentType: TemptationContentType,
        handleTemptationAction: (Action) -> Unit = {}
    ): RepositoryResult<MarketingPositionsResponse>

    fun parseRawResponse(
        resolveResponse: TemplatesResponseRaw,
        actionDelegate: ActionDelegate,
        resolveDelegate: ResolveDelegate,
        analyticsDelegate: AnalyticsDelegate,
        isEditionContent: Boolean
    )

    companion object : SingletonHolder<MarketingPositionRepository, Context>({ context ->
        MarketingPositionRepositoryImpl(
            Dispatchers.IO,
            TemptationBuilders.getInstance(context),
            AuthorizationRepository.getInstance(context),
            MarketingPositionAnalyticsDelegate.getInstance(context),
            ArticleSearchRepository.getInstance(context)
        )
    })
}
