/*
 * Flexbox layout node with layout, optional background and gradient, child views, ratio and
 * paddings, plus an RGBA-to-ARGB helper. For example, 0x11223344 becomes 0x44112233, and the
 * 0xffffff mask removes the sign bits that shr copies in.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.Flexbox
import nl.pellatix.edition.domain.eom.JsonRgbaColor

/**
 * backgroundColor uses the JsonRgbaColor qualifier and defaults to 0.
 */
@JsonClass(generateAdapter = true)
data class EditionFlexBox(
    override val layout: EditionLayoutParams,
    @JsonRgbaColor override val backgroundColor: Int = 0,
    override val background: EditionBackground?,
    override val gradient: EditionGradient?,
    override val contents: List<EditionView>,
    override val dimensionRatio: Double = 1.0,
    override val paddingTop: Int = 0,
    override val paddingLeft: Int = 0,
    override val paddingRight: Int = 0,
    override val paddingBottom: Int = 0,
) : Flexbox


// Moves the trailing alpha byte of an RGBA color to the front (ARGB).
@Suppress("MagicNumber")
internal fun Int.rgbaToArgb() = ((this shr 8) and 0xffffff) or ((this and 0xff) shl 24)
