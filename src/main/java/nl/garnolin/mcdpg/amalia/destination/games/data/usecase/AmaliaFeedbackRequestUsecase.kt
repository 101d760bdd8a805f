package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback.FeedbackRequestStateDataStore

/**
 * Asks the user once for feedback, and only when the host has a feedback form to open.
 */
class AmaliaFeedbackRequestUsecase(
    private val module: AmaliaDestinationGamesModule,
    private val dataStore: FeedbackRequestStateDataStore,
) {
    suspend fun shouldRequest(): Boolean = module.feedbackLauncher != null && !dataStore.isSeen()

    suspend fun onRequestSeen() = dataStore.setSeen()
}
