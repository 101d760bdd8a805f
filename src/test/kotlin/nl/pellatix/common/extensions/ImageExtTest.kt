/*
 * Checks how firstRecommendedImageUrl picks among "square_<size>" keys. It takes the largest size
 * within [minSize, maxSize], otherwise the smallest above the range, otherwise the largest below
 * it. A map with no square key yields the fallback.
 */
package nl.pellatix.common.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class ImageExtTest {

    @Test
    fun theLargestSquareInRangeWinsThenTheSmallestAboveThenTheLargestBelow() {
        val urls = mapOf("square_100" to "s100", "square_300" to "s300", "square_600" to "s600", "landscape_wide" to "wide")
        assertEquals("s300", urls.firstRecommendedImageUrl(minSize = 150, maxSize = 300, fallback = ""))
        assertEquals("s600", urls.firstRecommendedImageUrl(minSize = 400, maxSize = 500, fallback = ""))
        // For the range 700..900, no size falls inside or above it, so the largest below it, 600,
        // is chosen.
        assertEquals("s600", urls.firstRecommendedImageUrl(minSize = 700, maxSize = 900, fallback = ""))
        assertEquals("none", mapOf("landscape_wide" to "wide").firstRecommendedImageUrl(150, 300, "none"))
    }
}
