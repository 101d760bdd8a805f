/*
 * Checks two parsers that read React Native style maps. One applies version overrides that replace
 * a slot config. The other parses Criteo header bidding into typed values.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.builder.util.MapVersionOverrideConfigSelector
import be.pellatix.advertising.banner.headerbidding.parser.CriteoAdUnit
import be.pellatix.advertising.banner.headerbidding.parser.HeaderBidding
import be.pellatix.advertising.banner.headerbidding.parser.HeaderBiddingParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigMapRulesTest {

    @Test
    fun theOverrideForThisSdkVersionReplacesTheConfig() {
        val old = mapOf("versions" to mapOf("from" to "1.0.0", "to" to "3.7.1"), "config" to mapOf("adUnit" to "old"))
        val current = mapOf("versions" to mapOf("from" to "3.7.0", "to" to "4.0.0-beta"), "config" to mapOf("adUnit" to "new"))
        val config = mapOf("adUnit" to "base", "versionOverrides" to listOf(old, current))
        // Only the matching override's config is returned, without the base adUnit or the
        // versionOverrides key.
        assertEquals(mapOf("adUnit" to "new"), MapVersionOverrideConfigSelector().selectConfig(config))

        // An override that lacks a to bound is not applied, and the config comes back unchanged
        // with its overrides still in it.
        val broken = mapOf("adUnit" to "base", "versionOverrides" to listOf(mapOf("versions" to mapOf("from" to "1.0.0"))))
        assertEquals(broken, MapVersionOverrideConfigSelector().selectConfig(broken))
    }

    @Test
    fun criteoHeaderBiddingIsReadFromTheRnArray() {
        // Widths and heights arrive as doubles and are expected as Int Size values, with the
        // adUnits kept in their given order.
        val criteo = mapOf(
            "type" to "criteo", "publisherId" to "pub",
            "adUnits" to listOf(
                mapOf("adUnit" to "top", "sizes" to listOf(mapOf("width" to 320.0, "height" to 50.0))),
                mapOf("adUnit" to "mid", "sizes" to listOf(mapOf("width" to 300.0, "height" to 250.0)))
            )
        )
        assertEquals(
            listOf(HeaderBidding.Criteo("pub", listOf(CriteoAdUnit("top", listOf(Size(320, 50))), CriteoAdUnit("mid", listOf(Size(300, 250)))))),
            HeaderBiddingParser.parse(listOf(criteo))
        )
        // An unknown type makes the parser throw, and runCatching captures the exception so its
        // message can be compared.
        val error = runCatching { HeaderBiddingParser.parse(listOf(mapOf("type" to "prebid"))) }.exceptionOrNull()
        assertEquals("Unable to parse header bidding of type: prebid", error?.message)
    }
}
