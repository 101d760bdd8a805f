/*
 * Stored file record with type tag, size, path and URL, all required in JSON.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimSource(
    override val _type: String,
    override val fileSize: Double,
    override val storagePath: String,
    override val url: String
) : FlexSource
