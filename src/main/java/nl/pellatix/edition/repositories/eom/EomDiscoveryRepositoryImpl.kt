/*
 * Shows the Eom discovery only when both constructor flags are on, the user was not onboarded in
 * this session and the preference is not yet set. markDiscovered persists the mark, while
 * markUserOnboardedInCurrentSession only sets an in-memory flag.
 */
package nl.pellatix.edition.repositories.eom

import android.content.SharedPreferences
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

class EomDiscoveryRepositoryImpl(
    private val preferences: SharedPreferences,
    private val eomFeatureEnabled: Boolean,
    private val eomDiscoveryEnabled: Boolean
) : EomDiscoveryRepository {

    /**
     * Kept only in memory, so this flag starts false again in every new instance, unlike the
     * stored preference.
     */
    private var userOnboardedInCurrentSession: Boolean = false

    override fun shouldShowEomDiscovery(): Boolean {
        if (!eomFeatureEnabled || !eomDiscoveryEnabled) {
            return false
        }

        if (userOnboardedInCurrentSession) {
            Tolbaaken.d("Do now show since just onboarded")
            return false
        }

        // The key holds true once discovered, so a missing key defaults to false and means the
        // discovery is shown.
        val discoveryShow = preferences.getBoolean("eom_feature_discovery_show", false)
        Tolbaaken.d("discoveryShow = $discoveryShow")

        return !discoveryShow
    }

    override fun markUserOnboardedInCurrentSession() {
        Tolbaaken.d("Marking user as just onboarded")
        userOnboardedInCurrentSession = true
    }

    override fun markDiscovered() {
        Tolbaaken.d("Marking eom as discovered")

        with(preferences.edit()) {
            putBoolean("eom_feature_discovery_show", true)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }
}
