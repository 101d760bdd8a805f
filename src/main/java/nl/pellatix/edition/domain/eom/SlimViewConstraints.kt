/*
 * Holds a view's flex layout settings; keys missing from the JSON take these defaults.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimViewConstraints(
    override val order: Int = 1,
    override val grow: Float = 0.0f,
    override val shrink: Float = 1.0f,
    @JsonAlignSelf override val alignSelf: Int = -1,
    override val basisPercent: Float = -1.0f,
) : FlexViewConstraints
