/*
 * One cached value with its expiry date text, serialised as JSON.
 */
package be.pellatix.advertising.userprofile.base.cache

import kotlinx.serialization.Serializable

@Serializable
internal data class CacheEntry(
    val value: String?,
    val date: String,
)
