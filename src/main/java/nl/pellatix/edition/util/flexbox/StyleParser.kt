/*
 * Styles text from a FlexTextStyle and supplies the density and scale multipliers used for sizing.
 */
package nl.pellatix.edition.util.flexbox

import nl.pellatix.edition.domain.eom.FlexTextStyle

interface StyleParser {
    fun applyStyling(text: String, input: FlexTextStyle, cacheKey: Any): CharSequence
    fun onDataSetChanged()
    val density: Float
    val scaleFactor: Float
}
