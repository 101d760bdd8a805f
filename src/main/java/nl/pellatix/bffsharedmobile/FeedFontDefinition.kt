package nl.pellatix.bffsharedmobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines the font for the ViewItem, including specific weights and styles.
 *
 * @property fontFamily The name of the font family. You should use the base font family name, without the specific predefined weights appended at the end.
 * @property weight The font weight to use, serialized as `fontWeight`. Defaults to [FeedFontWeight.Normal].
 * @property style The font style to use (e.g., Normal, Italic), serialized as `fontStyle`. Defaults to [FeedFontStyle.Normal].
 */
@Serializable
public data class FeedFontDefinition(
    public val fontFamily: String,
    @SerialName("fontWeight")
    public val weight: FeedFontWeight = FeedFontWeight.Normal,
    @SerialName("fontStyle")
    public val style: FeedFontStyle = FeedFontStyle.Normal
) {
    /**
     * Defines the available font weights.
     * These can be used to specify the weight of a font.
     */
    @Serializable
    public enum class FeedFontWeight {

        /**
         * Thin font weight.
         */
        Thin,
        /**
         * Extra light font weight.
         */
        ExtraLight,
        /**
         * Light font weight.
         */
        Light,
        /**
         * Normal font weight.
         */
        Normal,
        /**
         * Medium font weight.
         */
        Medium,
        /**
         * Semi-bold font weight.
         */
        SemiBold,
        /**
         * Bold font weight.
         */
        Bold,
        /**
         * Extra-bold font weight.
         */
        ExtraBold,
        /**
         * Black font weight.
         */
        Black,
    }

    /**
     * Defines the available font styles.
     * These can be used to specify the style of a font.
     */
    @Serializable
    public enum class FeedFontStyle {
        /**
         * Normal font style.
         *
         * This is the standard upright style of a font.
         */
        Normal,

        /**
         * Italic font style.
         */
        Italic
    }
}
