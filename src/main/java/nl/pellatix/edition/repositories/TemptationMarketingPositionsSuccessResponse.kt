/*
 * Wraps a successful SDK resolve result with the content type and extra params of its request, and
 * works out the marketing position lazily on first access. Equality and hashing use only the three
 * constructor values.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.Position
import com.pellatix.temptationsdk.data.model.ResolveResponse

internal class TemptationMarketingPositionsSuccessResponse(
    val resolveResponse: ResolveResponse,
    val contentType: TemptationContentType,
    val params: List<TemptationExtraParams>,
) : MarketingPositionsSuccessResponse {
    /**
     * Only the first pay wall counts, and an empty list gives Invalid. Overlay and Popup take
     * priority over reducedContent. Any other position becomes PayWall when reducedContent is
     * true; otherwise only NoPosition does, and the rest are Invalid.
     */
    override val marketingPosition: MarketingPosition by lazy {
        val payWall = resolveResponse.payWalls.firstOrNull()
        if (payWall != null) {
            when {
                payWall.position is Position.Overlay -> MarketingPosition.Overlay(resolveResponse, contentType, params)
                payWall.position is Position.Popup -> MarketingPosition.Popup(resolveResponse, contentType, params)
                resolveResponse.reducedContent -> MarketingPosition.PayWall(resolveResponse, contentType, params)
                payWall.position is Position.NoPosition -> MarketingPosition.PayWall(resolveResponse, contentType, params)
                else -> MarketingPosition.Invalid
            }
        } else {
            MarketingPosition.Invalid
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps subclass instances unequal to instances of this class.
        if (javaClass != other?.javaClass) return false

        other as TemptationMarketingPositionsSuccessResponse

        if (resolveResponse != other.resolveResponse) return false
        if (contentType != other.contentType) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resolveResponse.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + params.hashCode()
        return result
    }
}
