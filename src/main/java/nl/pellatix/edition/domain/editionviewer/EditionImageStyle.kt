/*
 * Image style with required width and height, optional source and storage path, and a circle-crop
 * flag that defaults to false.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexImageStyle

@JsonClass(generateAdapter = true)
data class EditionImageStyle(
    override val source: String? = null,
    override val storagePath: String? = null,
    override val width: Int,
    override val height: Int,
    override val circleCrop: Boolean = false,
) : FlexImageStyle
