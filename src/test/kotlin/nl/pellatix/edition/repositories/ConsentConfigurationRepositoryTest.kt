/*
 * Checks that ConsentConfigurationRepository creates its auth id once as a UUID string and stores
 * it in the default shared preferences.
 */
package nl.pellatix.edition.repositories

import androidx.preference.PreferenceManager
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentConfigurationRepositoryTest {

    @Test
    fun theAuthIdIsMadeOnceAndKept() {
        val context = RuntimeEnvironment.getApplication()
        // Dropping the cached singleton makes getInstance build a fresh repository for this test.
        ConsentConfigurationRepository.clearInstance()

        val authId = ConsentConfigurationRepository.getInstance(context).getAuthId()

        // A round trip through UUID.fromString returns the same text only when the id is a
        // canonical UUID string.
        assertEquals(authId, UUID.fromString(authId).toString())
        assertEquals(authId, ConsentConfigurationRepository.getInstance(context).getAuthId())
        // The id is persisted under this key, so a later instance reads it back instead of making
        // a new one.
        assertEquals(authId, PreferenceManager.getDefaultSharedPreferences(context).getString("consent-auth-id", null))
    }
}
