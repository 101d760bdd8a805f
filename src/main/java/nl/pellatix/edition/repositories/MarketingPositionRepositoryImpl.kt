/*
 * Loads marketing positions from a temptation SDK wrapper for a piece of content.
 * loadMarketingPositions works inside RepositoryResult.runInRepositoryScope with coco: it resolves
 * a user id, wraps the caller's action callback in an ActionDelegateStream and passes both to
 * getMarketingPositionData. That method lets temptation choose a wrapper by isEditionContent and
 * calls its resolve. parseRawResponse uses the same isEditionContent choice, but synchronously, to
 * parse an already fetched raw response. The user id comes from authorizationRepository, which is
 * read a second time after an article search when the first read gives nothing.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate

class MarketingPositionRepositoryImpl(
    private val coco: CoroutineContext,
    private val temptation: TemptationBuilders,
    private val authorizationRepository: AuthorizationRepository,
    private val analyticsDispatcher: MarketingPositionAnalyticsDelegate,
    private val articleSearchRepository: ArticleSearchRepository
) : MarketingPositionRepository {
     /**
      * The delegates are forwarded as given; unlike getMarketingPositionData, no class-level
      * analytics dispatcher is involved.
      */
     override fun parseRawResponse(
         resolveResponse: TemplatesResponseRaw,
         actionDelegate: ActionDelegate,
         resolveDelegate: ResolveDelegate,
         analyticsDelegate: AnalyticsDelegate,
         isEditionContent: Boolean,
    ) = temptation.withInstance(isEditionContent) { wrapper ->
    wrapper.parseRawResponse(
        resolveResponse,
        actionDelegate,
        resolveDelegate,
        analyticsDelegate,
    )
    }

    // Performs an article search first, after which the user id is read again.
    suspend fun getUserIdByPerformingAction() = withContext(coco) {
        articleSearchRepository.searchArticles("", 1)
        // This second read is the block's result and can still be null or empty;
        // resolveLoggedInUserId turns that into "".
        authorizationRepository.userId
    }

    /**
     * The search runs only when the first read is null or empty. The id is returned only when
     * isLoggedIn is true: a stored "abc" gives "abc" when logged in and "" when logged out.
     */
    suspend fun resolveLoggedInUserId(): String {
        val userId = authorizationRepository.userId
            .takeUnless { it.isNullOrEmpty() }
            ?: getUserIdByPerformingAction()
        return if (authorizationRepository.isLoggedIn && userId != null) userId else ""
    }

    /**
     * resolve gets the constructor's analyticsDispatcher, not a per-call delegate, so every
     * request reports through the same dispatcher.
     */
    suspend fun getMarketingPositionData(
        contentId: String,
        paid: Boolean,
        userId: String,
        actionDelegate: ActionDelegate,
        isEditionContent: Boolean,
        contentType: TemptationContentType,
        params: List<TemptationExtraParams>,
        zoneOverride: String?,
    ) = temptation.withInstanceSuspend(isEditionContent) { wrapper ->
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Perform temptation request with ${wrapper.id} contentId: `$contentId`, paid: `$paid`, userId: `$userId`, isEditionContent: `$isEditionContent`, freeParams: `$params`", null, TolbaakenLogLevel.Debug) }
        wrapper.resolve(
            contentId = contentId,
            contentType = contentType,
            userId = userId,
            params = params,
            paid = paid,
            actionDelegate = actionDelegate,
            analyticsDispatcher = analyticsDispatcher,
            zoneOverride = zoneOverride,
        )
    }

     override suspend fun loadMarketingPositions(
        zoneOverride: String?,
        contentId: String,
        isPaid: Boolean,
        isEditionContent: Boolean,
        freeParams: List<TemptationExtraParams>,
        contentType: TemptationContentType,
        handleTemptationAction: (Action) -> Unit,
    ): RepositoryResult<MarketingPositionsResponse> {
        Tolbaaken.logger?.let { Tolbaaken.log(it, null, "Performing temptation request with contentId: $contentId, isPaid: $isPaid and zoneOverride: $zoneOverride", null, TolbaakenLogLevel.Debug) }

        // Resolving the user id inside this scope means the possible article search and the
        // resolve both run under the scope built from coco, and the result comes back as a
        // RepositoryResult.
        return RepositoryResult.runInRepositoryScope(coco) {
            val userId = resolveLoggedInUserId()
            Tolbaaken.logger?.let { Tolbaaken.log(it, null, "resolved userId to $userId", null, TolbaakenLogLevel.Debug) }
            // A new delegate is made on each call, so actions from this request reach only this
            // request's callback.
            val actionDelegate = ActionDelegateStream(handleTemptationAction)
            getMarketingPositionData(contentId, isPaid, userId, actionDelegate, isEditionContent, contentType, freeParams, zoneOverride)
        }
    }

    /**
     * Adapts a plain lambda to the SDK's ActionDelegate interface by forwarding each action
     * directly on the thread that reports it.
     */
    class ActionDelegateStream(private val onAction: (Action) -> Unit) : ActionDelegate {
        override fun onActionEvent(action: Action) {
            onAction(action)
        }
    }
}
