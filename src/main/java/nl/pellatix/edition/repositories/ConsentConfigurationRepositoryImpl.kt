package nl.pellatix.edition.repositories

import android.content.SharedPreferences
import androidx.core.content.edit
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.repositories.push.OnboardingRepository
import java.util.UUID

/**
 * getAuthId is synchronized so two threads that find no id cannot store two different ones.
 */
class ConsentConfigurationRepositoryImpl(
    private val prefs: SharedPreferences,
    onboardingRepository: OnboardingRepository
) :
    ConsentConfigurationRepository {

    /**
     * Returns the current auth id (from SharedPreferences or creates a new one).
     */
    @Synchronized
    override fun getAuthId(): String {
        // Obtain a new authId if we do not yet have one
        val authId =
            prefs.getString(CONSENT_AUTH_ID_KEY, null)
                ?: generateAndStoreAuthId()

        Tolbaaken.debug { "getAuthId: `$authId`" }

        return authId
    }

    /**
     * Not synchronized; calling it directly always replaces the stored id, unlike getAuthId.
     */
    fun generateAndStoreAuthId(): String {
        val newId = UUID.randomUUID().toString()
        Tolbaaken.debug { "Generated a new authId: `$newId`" }

        // Store new authId
        prefs.edit {
            // edit applies by default, so the value is visible in memory at once but written to
            // disk later.
            this.putString(CONSENT_AUTH_ID_KEY, newId)
        }

        return newId
    }

    companion object {
        private const val CONSENT_AUTH_ID_KEY = "consent-auth-id"
    }
}
