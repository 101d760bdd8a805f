package nl.pellatix.edition

import androidx.annotation.FontRes

/**
 * Picks the font resource for a font family, weight and style of the edition's text styles; null
 * when there is none.
 */
interface FontsProvider {
    @FontRes
    fun selectFont(fontFamilyId: Int, fontWeight: Int, fontStyle: String): Int?
}
