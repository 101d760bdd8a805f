/*
 * Declares the Eom discovery checks and marks. The companion SingletonHolder's factory builds the
 * implementation from default shared preferences, the use_edition_on_mobile feature toggle and
 * PhoneFeatureManager's discovery flag. Both flags are passed as values read once at construction.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.util.PhoneFeatureManager
import nl.pellatix.edition.util.SingletonHolder

interface EomDiscoveryRepository {

    fun shouldShowEomDiscovery(): Boolean

    fun markUserOnboardedInCurrentSession()

    fun markDiscovered()

    companion object : SingletonHolder<EomDiscoveryRepository, Context>({
        val preferences = PreferenceManager.getDefaultSharedPreferences(it)
        EomDiscoveryRepositoryImpl(
            preferences,
            isFeatureToggled("use_edition_on_mobile"),
            PhoneFeatureManager.getInstance(it).isEomDiscoveryEnabled
        )
    })
}
