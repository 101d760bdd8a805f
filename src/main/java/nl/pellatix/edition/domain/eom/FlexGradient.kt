/*
 * A gradient that exposes each JSON field twice: the raw form named by @Json (directionString,
 * stopsList, stringColors) and a typed form (direction, stops, colors).
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.Json

interface FlexGradient {
    val direction: Direction

    @Json(name = "direction")
    val directionString: String
    val stops: FloatArray

    @Json(name = "stops")
    val stopsList: List<Float>
    val colors: IntArray

    @Json(name = "colors")
    val stringColors: List<String>

    enum class Direction (
        val x0: Float = 0f,
        val y0: Float = 0f,
        val x1: Float = 0f,
        val y1: Float = 0f,
    ) {
        // Each constant is a start and end point in unit coordinates: Ltr runs from (0,0) to
        // (1,0), and Btt from (0,1) to (0,0).
        Ltr(x1 = 1f), Rtl(x0 = 1f), Btt(y0 = 1f), Ttb(y1 = 1f)
    }
}
