/*
 * Holds a gradient read from JSON as a direction string, stop offsets and color strings, and turns
 * them into the typed direction, packed int colors and float stops that FlexGradient exposes.
 * Building one fails at once if the colors and stops lists differ in length (IllegalStateException
 * from check) or the direction is unknown (error).
 */
package nl.pellatix.edition.domain.editionviewer

import nl.pellatix.edition.domain.eom.FlexGradient.Direction
import android.graphics.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexGradient

@JsonClass(generateAdapter = true)
data class EditionGradient(
    @Json(name = "direction")
    override val directionString: String,
    @Json(name = "stops")
    override val stopsList: List<Float>,
    @Json(name = "colors")
    override val stringColors: List<String>,
) : FlexGradient {

    init {
        check(stringColors.size == stopsList.size) {
            "The colors and stops array should have the same length. " +
                "Received colors: $stringColors, stops: $stopsList"
        }
    }

    override val direction = when (directionString) {
        "ttb" -> Direction.Ttb
        "btt" -> Direction.Btt
        "ltr" -> Direction.Ltr
        "rtl" -> Direction.Rtl
        else -> error(
            "Invalid direction, should be one of " +
                "'ltr', 'rtl', 'ttb' or 'btt' value is: $directionString",
        )
    }
    /**
     * Color.parseColor throws IllegalArgumentException for an unparseable string, so one bad entry
     * fails the whole construction; each parsed value then goes through rgbaToArgb.
     */
    override val colors = stringColors.map {
        Color.parseColor(it).rgbaToArgb()
    }.toIntArray()

    override val stops = stopsList.toFloatArray()
}
