/*
 * Holds further feed items to replace the content with the given id.
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The item list is read and written under the JSON key "root".
 */
@Serializable
data class MoreFeedItems(
    val contentIdToReplace: String,
    @SerialName("root") val items: List<FeedItem>,
)
