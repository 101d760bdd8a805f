/*
 * Checks that seal locks only the keys present at that moment. A key added afterwards stays
 * writable, while rewriting a sealed key throws IllegalStateException and keeps its value.
 */
package nl.pellatix.edition.domain.analytics.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SealedArrayMapTest {

    @Test
    fun `only the keys present at sealing are locked, a key added after it can be written again`() {
        val map = SealedArrayMap()
        map.set("scope", "edition")
        map.seal()
        map.set("event", "click")
        map.set("event", "view")
        assertThrows(IllegalStateException::class.java) { map.set("scope", "live") }
        assertEquals(mapOf("scope" to "edition", "event" to "view"), map.dataMapCopy().toMap())
    }
}
