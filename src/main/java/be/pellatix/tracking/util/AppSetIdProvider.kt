package be.pellatix.tracking.util

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.TimeUnit

/**
 * The app set id from Play services, fetched once; null while it is not known or when Play
 * services can't give it.
 */
open class AppSetIdProvider(private val context: Context) {
    @Volatile
    private var appSetId: String? = null

    open fun appSetId(): String? {
        appSetId?.let { return it }
        return try {
            Tasks.await(AppSet.getClient(context).appSetIdInfo, 5, TimeUnit.SECONDS).id.also { appSetId = it }
        } catch (e: Exception) {
            null
        }
    }
}
