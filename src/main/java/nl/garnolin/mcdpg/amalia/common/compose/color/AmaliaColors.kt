/*
 * Holds a fixed palette of named Compose colors in a singleton object, so UI code refers to them
 * by name instead of by hex literal. Each value comes from a 32-bit literal laid out as alpha,
 * red, green and blue, one byte each.
 */
package nl.garnolin.mcdpg.amalia.common.compose.color

import androidx.compose.ui.graphics.Color

public object AmaliaColors {
    /**
     * The leading FF alpha byte makes this entry, like every entry except Transparent, fully
     * opaque.
     */
    public val GrayExtraDark: Color = Color(0xFF666666)
    public val GrayDark: Color = Color(0xFF999999)
    public val PhilippineSilver: Color = Color(0xFFB3B3B3)
    public val GrayLight: Color = Color(0xFFE5E5E5)
    public val WildSand: Color = Color(0xFFF5F5F5)
    public val White: Color = Color(0xFFFFFFFF)
    public val Black: Color = Color(0xFF000000)
    public val BlackPearl: Color = Color(0xFF18191A)
    public val BlackRussian: Color = Color(0xFF232426)
    public val Vulcan: Color = Color(0xFF3A3B3D)
    public val Blue: Color = Color(0xFF0052A3)
    public val Red: Color = Color(0xFFD10A10)
    public val RaisinBlack: Color = Color(0xFF202020)
    public val Nero: Color = Color(0xFF292929)
    public val MineShaft: Color = Color(0xFF262626)
    public val OxfordBlue: Color = Color(0xFF021E4A)
    public val DarkLemonLime: Color = Color(0xFF7ABA1E)
    public val LeafGreen: Color = Color(0xFF007A00)
    public val KellyGreen: Color = Color(0xFF46B20F)
    public val LimeGreen: Color = Color(0xFF22AE1E)
    public val ZiggoOrange: Color = Color(0xFFEF7808)
    public val AuthYellow: Color = Color(0xFFFED80A)
    /**
     * Its zero alpha byte makes it fully see-through.
     */
    public val Transparent: Color = Color(0x00000000)
}
