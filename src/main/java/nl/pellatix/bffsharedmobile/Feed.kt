/*
 * Serializable feed whose rootItem is encoded as "root"; absent metaData decodes to
 * FeedMetaData().
 */
package nl.pellatix.bffsharedmobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Feed(
    @SerialName("root") val rootItem: FeedItem,
    @SerialName("metaData") val metaData: FeedMetaData = FeedMetaData()
)
