/*
 * Checks the EOM TextStyleParser. applyStyling turns a SlimTextStyle into a Spanned with
 * appearance, colour and absolute-size spans, scales each size by the scaleFactor, and adds spans
 * for an override range that is cut to the text length. An override that starts past the end of
 * the text adds nothing. A key seen before returns the earlier result whatever text is passed.
 */
package nl.pellatix.edition.util.flexbox

import android.graphics.Color
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import nl.pellatix.edition.domain.eom.SlimTextStyle
import nl.pellatix.edition.domain.eom.TextOverride
import nl.pellatix.edition.domain.eom.TextOverrideValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The text of an edition page's flexbox layout: its style, colour and scaled size, with an override for part of it.
 */
@RunWith(RobolectricTestRunner::class)
class TextStyleParserTest {

    @Test
    fun textIsStyledWithItsOverridesAndCachedByKey() {
        // A scaleFactor of 1.5 multiplies every size, so 16 becomes 24 and the override's 10
        // becomes 15.
        val parser = TextStyleParser.createEomTextStyleParser(RuntimeEnvironment.getApplication(), scaleFactor = 1.5f)
        val style = SlimTextStyle(
            color = Color.RED, size = 16f, fontStyle = listOf("unknown", "title-bold"),
            overrides = listOf(TextOverride(0, 99, TextOverrideValue(color = Color.BLUE, size = 10f))),
        )
        val key = Any()
        val text = parser.applyStyling("Hallo wereld", style, key) as Spanned

        // This style is expected to yield exactly two TextAppearanceSpans.
        assertEquals(2, text.getSpans(0, text.length, TextAppearanceSpan::class.java).size)
        val colors = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // The base colour comes first and the override colour second, in the order getSpans
        // returns them.
        assertEquals(listOf(Color.RED, Color.BLUE), colors.map { it.foregroundColor })
        // The override asks for characters up to 99, but "Hallo wereld" has 12, so its span must
        // end at 12.
        assertEquals(text.length, text.getSpanEnd(colors[1]))
        // The sizes are in whole units: 16 times 1.5 gives 24, and 10 times 1.5 gives 15.
        assertEquals(listOf(24, 15), text.getSpans(0, text.length, AbsoluteSizeSpan::class.java).map { it.size })
        // The cache is keyed by the key object, not by the text, so "Other" with the same key
        // returns the first Spanned itself.
        assertSame(text, parser.applyStyling("Other", style, key))
    }

    @Test
    fun anOverrideStartingPastTheEndOfAShorterTextAddsNothing() {
        // No scaleFactor is given, so this parser uses its default.
        val parser = TextStyleParser.createEomTextStyleParser(RuntimeEnvironment.getApplication())
        // The override starts at 8, past the 5 characters of "Hallo".
        val style = SlimTextStyle(color = Color.RED, overrides = listOf(TextOverride(8, 20, TextOverrideValue(color = Color.BLUE))))
        val text = parser.applyStyling("Hallo", style, Any()) as Spanned

        // Only the base red remains. The out-of-range override added no blue span.
        assertEquals(listOf(Color.RED), text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { it.foregroundColor })
    }
}
