package net.pellatix.watchmen.epg

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.Calendar
import net.pellatix.watchmen.epg.worker.PrefetchWorker

/**
 * Entry point of the TV guide: the host configures it at start and may prefetch days of the guide
 * in the background.
 */
object TVGuide {

    /**
     * @property apiKey key sent to the EPG BFF with every request
     * @property baseUrl base URL of the EPG BFF, ending in a slash
     */
    class Configuration {
        var apiKey: String = ""
        var baseUrl: String = ""
    }

    var configuration: Configuration = Configuration()
        private set

    private lateinit var context: Context

    fun init(context: Context, configuration: Configuration) {
        this.context = context.applicationContext
        this.configuration = configuration
    }

    /**
     * Fetches the days [from] until [to] into the guide's database when the device is online; a
     * new prefetch replaces a pending one.
     */
    fun prefetch(from: Calendar, to: Calendar, retry: Boolean, maxRetry: Int = DEFAULT_MAX_RETRY) {
        val request = OneTimeWorkRequestBuilder<PrefetchWorker>()
            .setInputData(PrefetchWorker.data(from, to, retry, maxRetry))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(PREFETCH_WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    private const val PREFETCH_WORK_NAME = "DPPTVGuidePrefetch"
    private const val DEFAULT_MAX_RETRY = 3
}
