package nl.pellatix.edition.domain.eom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for gradient.
 *
 * @property directionString The direction of the gradient. Ensure this value is one of `ltr`,
 * `rtl`, `ttb` or `btt`
 * @property stopsList The positions of the gradient stops. This should correspond to the
 * [stringColors] array
 * @property stringColors The color values as a hexadecimal string
 */
@JsonClass(generateAdapter = true)
data class SlimGradient(
    @Json(name = "direction")
    override val directionString: String,
    @Json(name = "stops")
    override val stopsList: List<Float>,
    @Json(name = "colors")
    override val stringColors: List<String>
) : FlexGradient {

    /**
     * @see FlexGradient.direction
     */
    override val direction: FlexGradient.Direction

    /**
     * The color values as an array of integers. These colors correspond to [stops] by the index.
     */
    override val colors: IntArray

    /**
     * The positions of the gradient stops. [colors] correspond to this array by the index.
     */
    override val stops: FloatArray

    init {
        // This runs before any color is parsed, so a length mismatch fails first. Two empty lists
        // pass. The failure is an IllegalStateException, not a JSON error.
        check(stringColors.size == stopsList.size) {
            "The colors and stops array should have the same length. " +
                "Received colors: $stringColors, stops: $stopsList"
        }
        // The match is exact and case-sensitive, so "LTR" is rejected. directionString keeps the
        // text as given, and that text is what gets serialized.
        direction = when (directionString) {
            "ltr" -> FlexGradient.Direction.Ltr
            "rtl" -> FlexGradient.Direction.Rtl
            "ttb" -> FlexGradient.Direction.Ttb
            "btt" -> FlexGradient.Direction.Btt
            else -> error("Invalid direction, should be one of 'ltr', 'rtl', 'ttb' or 'btt' value is: $directionString")
        }
        // Index i of colors pairs with stops[i]. The length check above guarantees that the sizes
        // agree.
        colors = stringColors.map { rgbaToArgb(parseColor(it)) }.toIntArray()
        stops = stopsList.toFloatArray()
    }
}
