/*
 * Declares the problem-report contract and a factory that wires its implementation to
 * IO-dispatched work, the report transport, and the push-token and access-token repositories.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository

interface WebcareRepository {
    suspend fun postProblemInfo(userEmail: String, userName: String, userDescription: String): RepositoryResult<Unit>

    companion object {

        // Returns a new implementation on every call; each collaborator is obtained from its own
        // getInstance factory using the same context.
        fun getInstance(context: Context): WebcareRepository = WebcareRepositoryImpl(
            coco = Dispatchers.IO,
            reportProblemRetrofitRepo = ReportProblemRetrofitRepository.getInstance(context),
            pushTokenRepository = PushTokenRepository.getInstance(context),
            accessTokenRepository = SelectivesAccessTokenRepository.getInstance(context),
            baseMessage = ""
        )
    }
}
