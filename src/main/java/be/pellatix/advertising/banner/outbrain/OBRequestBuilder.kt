/*
 * Builds the SDK request for a content URL and widget type.
 */
package be.pellatix.advertising.banner.outbrain

import com.outbrain.OBSDK.FetchRecommendations.OBRequest

interface OBRequestBuilder {
    fun create(contentUrl: String, widgetType: String): OBRequest
}
