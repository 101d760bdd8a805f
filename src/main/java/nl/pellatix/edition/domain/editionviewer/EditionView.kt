/*
 * Holds one view element of an edition as read by Moshi, exposing its padding, styles and
 * constraints through FlexView, with the storage path and URL taken from the optional src.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass

import nl.pellatix.edition.domain.eom.FlexView

@JsonClass(generateAdapter = true)
data class EditionView(
        override val type: String,
        override val text: String?,
        override val paddingLeft: Int = 0,
        override val paddingRight: Int = 0,
        override val paddingTop: Int = 0,
        override val paddingBottom: Int = 0,
        override val textStyle: EditionTextStyle?,
        override val imageStyle: EditionImageStyle?,
        override val spacerStyle: EditionSpacerStyle?,
        override val constraints: EditionViewConstraints,
        override val src: EditionSource? = null
) : FlexView {
    /**
     * Both accessors return null when src is absent, which is its default.
     */
    override fun storagePath(): String? = src?.storagePath
    override fun url(): String? = src?.url
}
