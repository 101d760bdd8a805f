/*
 * Follows the same one-flag DataStore pattern, but the key records a refusal rather than a
 * permission. An absent or false value both mean keep asking. The store lives in its own file,
 * separate from the feedback flag.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.report

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.gameStuckReportRequestDataStore: DataStore<Preferences> by preferencesDataStore(name = "amalia_games_stuck_report_request")

/**
 * Whether the player may still ask the user to report a game screen that seems stuck.
 */
class GameStuckReportRequestDataStore(private val context: Context) {

    private val stopAskingKey = booleanPreferencesKey("stop_asking")

    // The check `!= true` makes a missing key count as allowed; a fresh install reads null and
    // returns true.
    suspend fun shouldAsk(): Boolean = context.gameStuckReportRequestDataStore.data.map { it[stopAskingKey] != true }.first()

    suspend fun stopAsking() {
        // Only ever writes true. Nothing in this class clears it, so after this call shouldAsk
        // keeps returning false.
        context.gameStuckReportRequestDataStore.edit { it[stopAskingKey] = true }
    }
}
