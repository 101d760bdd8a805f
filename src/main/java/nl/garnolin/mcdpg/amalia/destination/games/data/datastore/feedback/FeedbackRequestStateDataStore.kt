/*
 * Keeps one boolean in a Preferences DataStore, false until setSeen writes true. Reads take the
 * first emission of the data flow, so each call is a one-shot read of the stored value.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so every instance of this class works on the one DataStore kept for this
 * file name.
 */
private val Context.feedbackRequestDataStore: DataStore<Preferences> by preferencesDataStore(name = "amalia_games_feedback_request")

/**
 * Whether the user has answered the games destination's request for feedback.
 */
class FeedbackRequestStateDataStore(private val context: Context) {

    private val seenKey = booleanPreferencesKey("seen")

    // A missing key, as before setSeen has ever run, reads as false.
    suspend fun isSeen(): Boolean = context.feedbackRequestDataStore.data.map { it[seenKey] ?: false }.first()

    suspend fun setSeen() {
        context.feedbackRequestDataStore.edit { it[seenKey] = true }
    }
}
