/*
 * Stores the edition toggle choice and streams it: the setter writes the enum name under one key,
 * and the getter listens to that key and maps each name back to the enum.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionToggleStateRepository

/**
 * The choice is kept by name in shared preferences; an unset or unknown name reads as Classic.
 */
class EditionToggleStateRepositoryImpl(
    private val preferences: SharedPreferences,
) : EditionToggleStateRepository {

    /**
     * Each raw name becomes its entry, or Classic when none matches. distinctUntilChanged drops
     * repeats, so going from unset to an unknown name emits nothing new, because both read as
     * Classic.
     */
    override fun getPreferredSelection(): Flow<EditionToggleSelection> =
        flow { storedName().collect(ToggleStateCollector(this)) }
            .map { name -> EditionToggleSelection.entries.firstOrNull { it.name == name } ?: EditionToggleSelection.Classic }
            .distinctUntilChanged()

    override suspend fun setPreferredSelection(editionToggleSelection: EditionToggleSelection) {
        // apply writes in the background, and the change listener in storedName then hands the new
        // name to every open getter flow.
        preferences.edit().putString(KEY, editionToggleSelection.name).apply()
    }

    /**
     * Sends the current value at once, then one value per change of this key; changes to other
     * keys are ignored.
     */
    private fun storedName(): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == KEY) trySend(prefs.getString(KEY, null))
        }
        trySend(preferences.getString(KEY, null))
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when the collector stops. callbackFlow requires awaitClose, and without it
        // the listener would stay registered after collection ends.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private companion object {
        const val KEY = "edition_toggle_selection"
    }
}
