/*
 * Text styling. The alignment fields and the three colour fields carry JSON qualifiers. Colours,
 * size, letter spacing, line height and shadow radius may be null, while gravity, the shadow
 * offsets and responsive may not.
 */
package nl.pellatix.edition.domain.eom

interface FlexTextStyle {
    @JsonAlignY
    val alignY: Int
    @JsonAlignX
    val alignX: Int
    @JsonRgbaColor
    val background: Int?
    @JsonRgbaColor
    val color: Int?
    val fontDefinitions: FlexFontDefinitions?
    val fontStyle: List<String>
    val gravity: Int
    val letterSpacing: Float?
    val lineHeight: Float?
    val overrides: List<TextOverride>
    val responsive: Boolean
    @JsonRgbaColor
    val shadowColor: Int?
    val shadowColorOffsetX: Float
    val shadowColorOffsetY: Float
    val shadowRadius: Float?
    val size: Float?
}
