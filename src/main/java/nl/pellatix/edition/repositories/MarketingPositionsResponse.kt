/*
 * Models a marketing positions result as a sealed type. Success is its only subtype here;
 * ofResponse builds one from an SDK ResolveResponse.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.ResolveResponse

sealed class MarketingPositionsResponse {
    /**
     * Any instance that is not a Success yields MarketingPosition.Invalid, so callers can read
     * this without a type check.
     */
    val marketingPosition
        get() = (this as? Success)
            ?.marketingPositionsSuccessResponse
            ?.marketingPosition
            ?: MarketingPosition.Invalid

    companion object {
        fun ofResponse(resolveResponse: ResolveResponse, contentType: TemptationContentType, params: List<TemptationExtraParams>): MarketingPositionsResponse = MarketingPositionsResponse.Success(
            marketingPositionsSuccessResponse = MarketingPositionsSuccessResponse.createInstance(resolveResponse, contentType, params)
        )
    }

    data class Success(
        val marketingPositionsSuccessResponse: MarketingPositionsSuccessResponse
    ) : MarketingPositionsResponse()
}
