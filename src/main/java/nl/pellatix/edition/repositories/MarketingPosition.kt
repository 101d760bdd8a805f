/*
 * Models where marketing content is shown. PayWall, Popup and Overlay each carry a temptation
 * ResolveResponse, plus the content type and extra params held by the base class.
 */
package nl.pellatix.edition.repositories

import com.pellatix.temptationsdk.data.model.ResolveResponse

sealed class MarketingPosition(val params: List<TemptationExtraParams>, val contentType: TemptationContentType) {
    class PayWall(val response: ResolveResponse, contentType: TemptationContentType, params: List<TemptationExtraParams>) :
        MarketingPosition(params, contentType)
    class Popup(val response: ResolveResponse, contentType: TemptationContentType, params: List<TemptationExtraParams>) :
        MarketingPosition(params, contentType)
    class Overlay(val response: ResolveResponse, contentType: TemptationContentType, params: List<TemptationExtraParams>) :
        MarketingPosition(params, contentType)
    /**
     * Invalid carries no response, an empty param list and the Article content type.
     */
    object Invalid : MarketingPosition(emptyList(), TemptationContentType.Article)
}
