package nl.pellatix.edition.application.startup.task

import android.content.Context
import nl.pellatix.edition.repositories.article.TabletEditionContentRepository
import nl.pellatix.edition.startup.StartupTask

/**
 * Clears the app's cached files at start: the cache folder, and the edition files that expired.
 */
class AppStorageStartupTask(private val context: Context) : StartupTask {

    override fun onStartup() {
        TabletEditionContentRepository.getInstance(context).clearExpiredCache()
    }
}
