/*
 * Builds AppColors from the Robolectric application, checks one resolved colour, and checks that
 * calculateItemTitleTextStyle picks the urgent style before the numbered one and otherwise falls
 * back to the plain title style.
 */
package nl.pellatix.ui.compose

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegacyTypographyTest {

    @Test
    fun listTeaserTitleStyleFollowsUrgencyThenNumbering() {
        val colors = AppColors(RuntimeEnvironment.getApplication())
        assertEquals(Color(0xFF1E1E1E), colors.textPrimary)
        val listTeaser = LegacyTypography(colors).listTeaser

        // The urgent style wins even when isNumbered is also true.
        assertEquals(listTeaser.itemTitleUrgent, listTeaser.calculateItemTitleTextStyle(isNumbered = true, isUrgent = true))
        assertEquals(listTeaser.itemTitleNumbered, listTeaser.calculateItemTitleTextStyle(isNumbered = true, isUrgent = false))
        assertEquals(listTeaser.itemTitle, listTeaser.calculateItemTitleTextStyle(isNumbered = false, isUrgent = false))
    }
}
