/*
 * Holds the font settings that Moshi reads and writes through a generated adapter and exposes them
 * through FlexFontDefinitions.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexFontDefinitions

@JsonClass(generateAdapter = true)
data class EditionFontDefinitions(
    override val fontFamilyId: Int,
    override val fontWeight: Int,
    override val fontStyle: String
) : FlexFontDefinitions
