/*
 * Describes one view element read from JSON by Moshi: its type, optional text, padding that
 * defaults to 0, one optional style per view kind, and flex constraints.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimView(
    override val type: String,
    override val text: String?,
    override val paddingLeft: Int = 0,
    override val paddingRight: Int = 0,
    override val paddingTop: Int = 0,
    override val paddingBottom: Int = 0,
    override val textStyle: SlimTextStyle?,
    override val imageStyle: SlimImageStyle?,
    override val spacerStyle: SlimSpacerStyle?,
    override val constraints: SlimViewConstraints,
    override val src: SlimSource? = null,
) : FlexView {
    /**
     * Both the storage path and the url come from imageStyle, so both are null when no imageStyle
     * was given.
     */
    override fun storagePath() = imageStyle?.storagePath

    override fun url() = imageStyle?.source

}
