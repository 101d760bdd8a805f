/*
 * Font selection for text: a style string, a numeric weight and an integer font family id.
 */
package nl.pellatix.edition.domain.eom

interface FlexFontDefinitions {
    val fontStyle: String
    val fontWeight: Int
    val fontFamilyId: Int
}
