/*
 * Flexbox view node holding layout parameters, an optional background and gradient, child views, a
 * dimension ratio and four paddings; Moshi builds and writes it through a generated adapter.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimFlexBox(
    override val layout: SlimLayoutParams,
    @JsonRgbaColor override val backgroundColor: Int = 0,
    override val background: SlimBackground?,
    override val gradient: SlimGradient?,
    override val contents: List<SlimView>,
    override val dimensionRatio: Double = 1.0,
    override val paddingTop: Int = 0,
    override val paddingLeft: Int = 0,
    override val paddingRight: Int = 0,
    override val paddingBottom: Int = 0
) : Flexbox
