package nl.pellatix.bffsharedmobile

import kotlinx.serialization.Serializable

/**
 * Contains the metadata for a [Feed].
 * @param values meta data key/values.
 */
@Serializable
data class FeedMetaData(
    val values: Map<String, String> = emptyMap(),
)
