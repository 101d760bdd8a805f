/*
 * Holds one boolean in the given storage through a preference model: a flow for watchers and a
 * suspending update for writers.
 */
package nl.pellatix.edition.domaindata.edition.data.datasource.local

import com.michaelflisar.materialpreferences.core.SettingsModel
import com.michaelflisar.materialpreferences.core.interfaces.Storage
import kotlinx.coroutines.flow.Flow

/**
 * Whether the user closed the edition's push banner; false until then.
 */
class EditionPushSectionsDataSource(storage: Storage) : SettingsModel(storage) {

    /**
     * Stored under this key, so renaming it would make earlier dismissals read as false again.
     */
    private val pushBannerDismissed = boolPref(false, "editionPushBannerDismissed")

    fun getPushPreferenceFlow(): Flow<Boolean> = pushBannerDismissed.flow

    suspend fun setPushPreference(dismissed: Boolean) = pushBannerDismissed.update(dismissed)
}
