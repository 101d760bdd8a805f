/*
 * Holds the flex layout constraints of one edition view; every field has a default, so the JSON
 * may omit any of them, and alignSelf uses a JsonAlignSelf-qualified adapter.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass

import nl.pellatix.edition.domain.eom.FlexViewConstraints
import nl.pellatix.edition.domain.eom.JsonAlignSelf

@JsonClass(generateAdapter = true)
data class EditionViewConstraints(
        override val order: Int = 1,
        override val grow: Float = 0f,
        override val shrink: Float = 1f,
        @JsonAlignSelf override val alignSelf: Int = -1,
        override val basisPercent: Float = -1f
) : FlexViewConstraints
