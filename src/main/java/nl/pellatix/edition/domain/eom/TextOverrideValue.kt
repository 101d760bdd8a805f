/*
 * Holds optional text styling overrides read from JSON; unset fields stay null except the two
 * shadow offsets, which default to zero, and the color fields carry the JsonRgbaColor qualifier.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.editionviewer.EditionFontDefinitions

/**
 * Moshi generates the adapter for this class because generateAdapter is true.
 */
@JsonClass(generateAdapter = true)
data class TextOverrideValue(
    @param:JsonRgbaColor
    val color: Int? = null,
    val size: Float? = null,
    @param:JsonRgbaColor
    val background: Int? = null,
    val fontStyle: List<String>? = null,
    val fontDefinitions: EditionFontDefinitions? = null,
    val letterSpacing: Float? = null,
    val lineHeight: Float? = null,
    @param:JsonRgbaColor
    val shadowColor: Int? = null,
    val shadowColorOffsetX: Float = 0f,
    val shadowColorOffsetY: Float = 0f,
    val shadowRadius: Float? = null,
)
