/*
 * Loads the goal alert feed inside the repository scope on the given coroutine context, reading
 * the push token first and requesting the feed with it.
 */
package nl.pellatix.edition.repositories.goalalert

import kotlin.coroutines.CoroutineContext
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.push.PushTokenRepository

class GoalAlertFeedRepositoryImpl(
    private val retrofitRepo: FetchGoalFeedRetrofitRepository,
    private val pushTokenRepository: PushTokenRepository,
    private val coco: CoroutineContext
) : GoalAlertFeedRepository {
    override suspend fun fetchFeed(): RepositoryResult<GoalAlertFeed?> = RepositoryResult.runInRepositoryScope(coco) {
        // Without a token, error throws IllegalStateException before any feed request, whereas the
        // settings fetch passes a null token on.
        val token = pushTokenRepository.fetchPushToken() ?: error("No token")
        retrofitRepo.fetchFeed(token)
    }

}
