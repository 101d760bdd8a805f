/*
 * Covers the user profile layer in front of the DMP. EventsManager holds events back until consent
 * is stored. UserSegmentsManager requires stored segment consent, then merges and caches segments
 * from several sources. CacheManager handles entry expiry. New ConsentManager instances on the
 * same app see consent stored by earlier ones, which the restart check relies on.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.UserSegmentsManager as BaseUserSegmentsManager
import be.pellatix.advertising.userprofile.base.cache.CacheManager
import be.pellatix.advertising.userprofile.base.model.Consent
import be.pellatix.advertising.userprofile.base.model.UserProfileConsents
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProfileManagersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eventsAreHeldBackUntilConsentIsStoredAndConsentSurvivesARestart() {
        val received = mutableListOf<UserProfileEvent>()
        // Records every event the manager passes on, in order.
        val dmp = object : be.pellatix.advertising.userprofile.base.EventsManager {
            override fun handleEvent(userProfileEvent: UserProfileEvent) { received.add(userProfileEvent) }
        }
        val events = EventsManager(listOf(dmp), ConsentManager(app))
        // With no consent stored, the page view is dropped, not queued: it does not appear once
        // consent arrives.
        events.handleEvent(UserProfileEvent.PageView(mapOf("url" to "/a")))
        assertTrue(received.isEmpty())

        val consents = UserProfileEvent.Consents(mapOf(Consent.PV_ALLOWED to true, Consent.AD_ALLOWED to false))
        // The consent event itself is passed on and stored.
        events.handleEvent(consents)
        events.handleEvent(UserProfileEvent.PageView(mapOf("url" to "/b")))
        assertEquals(listOf(consents, UserProfileEvent.PageView(mapOf("url" to "/b"))), received)

        // a new start reads the stored consent and hands it to the DMP first
        received.clear()
        // Constructing the manager is enough to replay the stored consent to its sources.
        EventsManager(listOf(dmp), ConsentManager(app))
        assertEquals(listOf(consents), received)
    }

    @Test
    fun segmentsNeedConsentThenMergeAndComeFromTheCache() {
        val consentManager = ConsentManager(app)
        var calls = 0
        // Each source counts its calls and always succeeds with fixed segments.
        fun source(segments: Map<String, Set<String>>) = object : BaseUserSegmentsManager {
            override fun segments(
                consents: UserProfileConsents,
                successHandler: (Map<String, Set<String>>) -> Unit,
                failureHandler: (Throwable) -> Unit
            ) { calls++; successHandler(segments) }
        }
        val manager = UserSegmentsManager(
            listOf(source(mapOf("dmp" to setOf("a", "b"))), source(mapOf("dmp" to setOf("b", "c"), "x" to setOf("y")))),
            consentManager
        )
        val allowed = UserProfileConsents(true, true)
        var failure: Throwable? = null
        // No segment consent is stored yet, so the failure handler gets an IllegalStateException
        // and the success handler must not run.
        manager.segments(allowed, { error("no consent yet") }, { failure = it })
        assertTrue(failure is IllegalStateException)

        consentManager.storeConsent(mapOf(Consent.SEGMENT_ALLOWED to true))
        var result: Map<String, Set<String>>? = null
        // With the second flag of UserProfileConsents false, the result is an empty map.
        manager.segments(UserProfileConsents(true, false), { result = it }, { throw it })
        assertEquals(emptyMap<String, Set<String>>(), result)
        manager.segments(allowed, { result = it }, { throw it })
        // Sets under the same key are unioned: dmp {a,b} and {b,c} give {a,b,c}, while x comes
        // only from the second source.
        assertEquals(mapOf("dmp" to setOf("a", "b", "c"), "x" to setOf("y")), result)
        manager.segments(allowed, { result = it }, { throw it })
        // Two calls in all: the allowed request asked each source once and the repeat came from
        // the cache. Neither the refused request nor the second-flag-false request asked any
        // source.
        assertEquals(2, calls)
    }

    @Test
    fun cacheEntriesExpireAndFreshnessFollowsTheDmoiEntry() {
        val cache = CacheManager(app)
        // Without a DMOI entry the cache is not fresh.
        assertFalse(cache.isFreshCache())
        cache.store(CacheManager.DMOI_KEY, "id-1")
        // A negative expiration offset stores an entry that has already expired.
        cache.store("old", "v", expirationOffset = -1)
        // Freshness follows the DMOI entry alone; the expired entry does not affect it.
        assertTrue(cache.isFreshCache())
        assertEquals("id-1", cache.value(CacheManager.DMOI_KEY))
        assertTrue(cache.expiration("old")!!.before(java.util.Date()))
        // Removing the DMOI entry clears both its value and the cache's freshness.
        cache.remove(CacheManager.DMOI_KEY)
        assertNull(cache.value(CacheManager.DMOI_KEY))
        assertFalse(cache.isFreshCache())
    }
}
