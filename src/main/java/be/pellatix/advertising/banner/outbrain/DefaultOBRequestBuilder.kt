/*
 * Default OBRequestBuilder that builds each request straight from the content URL and widget type.
 */
package be.pellatix.advertising.banner.outbrain

import com.outbrain.OBSDK.FetchRecommendations.OBRequest

object DefaultOBRequestBuilder : OBRequestBuilder {
    override fun create(contentUrl: String, widgetType: String) = OBRequest(contentUrl, widgetType)
}
