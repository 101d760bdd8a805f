/*
 * Spacer styling: width, height and a colour tagged with JsonRgbaColor.
 */
package nl.pellatix.edition.domain.eom

interface FlexSpacerStyle {
    @JsonRgbaColor
    val color: Int
    val height: Int
    val width: Int
}
