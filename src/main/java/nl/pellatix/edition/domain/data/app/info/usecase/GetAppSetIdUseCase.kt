/*
 * Fetches the app set ID from Google Play services, suspending until the AppSet client's task
 * completes and returning its id string.
 */
package nl.pellatix.edition.domain.data.app.info.usecase

import android.content.Context
import com.google.android.gms.appset.AppSet
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

class GetAppSetIdUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {

    suspend operator fun invoke(): String {
        // If the task fails, await rethrows the failure to the caller.
        return AppSet.getClient(context).appSetIdInfo.await().id
    }
}
