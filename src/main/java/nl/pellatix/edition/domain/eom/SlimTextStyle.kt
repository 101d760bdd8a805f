/*
 * Holds a text style parsed from JSON by Moshi, where any missing field takes its constructor
 * default, and exposes it through FlexTextStyle. Colors and alignments are read via custom JSON
 * annotations.
 */
package nl.pellatix.edition.domain.eom

import android.view.Gravity
import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.editionviewer.EditionFontDefinitions

/**
 * With no JSON input values, text aligns to the start edge, is centered vertically, and uses the
 * "default" font style.
 */
@JsonClass(generateAdapter = true)
data class SlimTextStyle(
        @JsonRgbaColor
        override val background: Int? = null,
        @JsonRgbaColor
        override val color: Int? = null,
        override val responsive: Boolean = true,
        override val size: Float? = null,
        @JsonAlignX
        override val alignX: Int = Gravity.START,
        @JsonAlignY
        override val alignY: Int = Gravity.CENTER_VERTICAL,
        override val fontStyle: List<String> = listOf("default"),
        override val fontDefinitions: EditionFontDefinitions? = null,
        override val letterSpacing: Float? = null,
        override val lineHeight: Float? = null,
        @JsonRgbaColor
        override val shadowColor: Int? = null,
        override val shadowColorOffsetX: Float = 0f,
        override val shadowColorOffsetY: Float = 0f,
        override val shadowRadius: Float? = null,
        override val overrides: List<TextOverride> = emptyList()
) : FlexTextStyle
{
    // Android Gravity keeps horizontal and vertical flags in separate bits, so OR-ing them keeps
    // both axes. The defaults give START or CENTER_VERTICAL.
    override val gravity: Int
        get() = alignX or alignY
}
