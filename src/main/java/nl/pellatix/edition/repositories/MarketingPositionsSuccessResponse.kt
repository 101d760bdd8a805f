/*
 * Exposes an optional marketing position; the companion factory always builds a
 * TemptationMarketingPositionsSuccessResponse from the given resolve response, content type and
 * extra params, so callers see only the interface.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.ResolveResponse

interface MarketingPositionsSuccessResponse {
    val marketingPosition: MarketingPosition?

    companion object {
        fun createInstance(
            resolveResponse: ResolveResponse,
            contentType: TemptationContentType,
            params: List<TemptationExtraParams>
        ): MarketingPositionsSuccessResponse {
            return TemptationMarketingPositionsSuccessResponse(resolveResponse, contentType, params)
        }
    }
}
