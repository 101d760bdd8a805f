/*
 * Builds ad configs from JSON strings with StringAdConfigBuilder. Checks that client targeting can
 * pick a client-side config and is also merged into the slot's targeting. Each call passes no
 * environment or location overrides and no user ids, so only the JSON and the client targeting
 * change between calls.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.model.AdConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringAdConfigBuilderTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun build(json: String, targeting: Map<String, String>) =
        StringAdConfigBuilder().build(app, jsonString = json, envOverride = null, locationOverrides = null, clientTargeting = targeting, userIds = emptyMap())

    @Test
    fun clientTargetingPicksAClientSideConfigAndOverridesTheSharedTargeting() {
        val json = """{"type":"dfp","adUnitAndroid":"/1/home","sizes":[{"width":320,"height":250}],
            "targeting":{"a":"shared","b":"shared","c":null},"targetingAndroid":{"b":"android"},
            "clientSideConfigs":[{"targeting":{"darkmodus":"true"},"config":{"type":"disabled"}}]}"""

        // With darkmodus false, no client-side config matches and the Dfp config is kept. The
        // client value replaces shared a, targetingAndroid overrides shared b, null c is dropped,
        // and darkmodus is added from the client map.
        val light = build(json, mapOf("darkmodus" to "false", "a" to "client")) as AdConfig.Dfp
        assertEquals(mapOf("a" to "client", "b" to "android", "darkmodus" to "false"), light.targeting)
        assertTrue(build(json, mapOf("darkmodus" to "true")) is AdConfig.Disabled)
        // An unrecognised type must throw instead of producing a config.
        assertThrows(Exception::class.java) { build("""{"type":"unknown"}""", emptyMap()) }
    }
}
