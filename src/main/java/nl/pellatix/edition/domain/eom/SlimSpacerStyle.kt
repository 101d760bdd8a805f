/*
 * Holds a spacer's height, width and color, each defaulting to zero when absent from JSON.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimSpacerStyle(
    override val height: Int = 0,
    override val width: Int = 0,
    @JsonRgbaColor override val color: Int = 0
) : FlexSpacerStyle
