/*
 * Turns the callback-based Temptation SDK into a suspending call. resolve builds a ResolveRequest,
 * suspends until the SDK's ResolveDelegate answers, then either returns a
 * MarketingPositionsResponse or throws the SDK's exception. parseRawResponse hands an already
 * fetched raw response to the same SDK instance, and its results come back only through the
 * delegates the caller passes.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.ResolveResponse
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.pellatix.edition.ui.paywall.MarketingPositionAnalyticsDelegate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Binds one Temptation SDK instance to a zone, which a request may override, and an API key; the
 * id identifies this wrapper.
 */
class BaseTemptationWrapper(
    override val id: String,
    private val temptation: Temptation,
    private val zoneId: String,
    private val apiKey: String
) : TemptationWrapper {
    override suspend fun resolve(
        contentId: String,
        contentType: TemptationContentType,
        userId: String,
        params: List<TemptationExtraParams>,
        paid: Boolean,
        actionDelegate: ActionDelegate,
        analyticsDispatcher: MarketingPositionAnalyticsDelegate,
        zoneOverride: String?
    ): MarketingPositionsResponse {
        // A non-null zoneOverride replaces the bound zoneId, so an override of "x" sends "x" and
        // null sends zoneId. The params become a map with associate, so if two params share a key,
        // the later value wins.
        val request = ResolveRequest(
            zoneOverride ?: zoneId,
            apiKey,
            userId,
            contentId,
            contentType.temptationType, paid,
            map = params.associate { it.key to it.value })
        // The SDK must call exactly one of success or error, and only once. A second resume of the
        // same continuation throws IllegalStateException.
        return suspendCancellableCoroutine { continuation ->
            Tolbaaken.log {
                "Perform request with zoneId: `$zoneId`, contentId: `$contentId`, contentType: `${contentType.temptationType}`, userId: `$userId`, paid: `$paid`, contentType: `${ContentType.ARTICLE}`, freeParams: `$params`"
            }
            temptation.resolve(
                request,
                object : ResolveDelegate {
                    override fun success(resolveResponse: ResolveResponse) {
                        Tolbaaken.log {
                            "Resume with: $resolveResponse"
                        }
                        // The response is built with the request's own contentType and params, so
                        // it can be matched to what was asked.
                        continuation.resume(
                            MarketingPositionsResponse.ofResponse(
                                resolveResponse,
                                contentType = contentType,
                                params = params
                            )
                        )
                    }

                    override fun error(sdkErrorType: SdkErrorType, error: Exception) {
                        Tolbaaken.log(error) {
                            "Error with: $sdkErrorType"
                        }
                        // This makes the pending resolve call throw the SDK exception to its
                        // caller.
                        continuation.resumeWithException(error)
                    }
                },
                actionDelegate,
                analyticsDispatcher
            )
        }
    }

    /**
     * This does not suspend or return a value. The parsed outcome arrives through resolveDelegate.
     */
    override fun parseRawResponse(
        resolveResponse: TemplatesResponseRaw,
        actionDelegate: ActionDelegate,
        resolveDelegate: ResolveDelegate,
        analyticsDelegate: AnalyticsDelegate
    ) {
        temptation.parseRawResponse(resolveResponse, actionDelegate, resolveDelegate, analyticsDelegate)
    }
}
