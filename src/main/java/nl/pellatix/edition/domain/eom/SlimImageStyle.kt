package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

/**
 * Image style definition with a source, storage path and dimensions.
 */
@JsonClass(generateAdapter = true)
data class SlimImageStyle(
    override val source: String?,
    override val storagePath: String? = null,

    override val width: Int,
    override val height: Int,

    override val circleCrop: Boolean = false
) : FlexImageStyle
