/*
 * Defines the contract for loading the goal alert feed, with a factory that builds the
 * implementation from the Retrofit feed repository, the push token repository and the IO
 * dispatcher.
 */
package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.push.PushTokenRepository

interface GoalAlertFeedRepository {
    companion object {
        /**
         * The coroutine context comes last here, while the delete and settings factories take it
         * first.
         */
        fun getInstance(context: Context): GoalAlertFeedRepository =
            GoalAlertFeedRepositoryImpl(
                FetchGoalFeedRetrofitRepository.getInstance(context),
                PushTokenRepository.getInstance(context),
                Dispatchers.IO
            )
    }

    suspend fun fetchFeed(): RepositoryResult<GoalAlertFeed?>
}
