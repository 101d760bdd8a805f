/*
 * Declares an observable repository whose implementation watches the push token and category
 * choices. It also provides a per-Context singleton that wires that implementation to the default
 * SharedPreferences, the IO dispatcher, and the singleton store-categories, push-category and
 * push-token repositories.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

interface PushSettingMonitorRepository : Observable {

    companion object : SingletonHolder<PushSettingMonitorRepository, Context>({ context ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val storePushCategoriesRepository = StorePushCategoriesRepository.getInstance(context)
        PushSettingMonitorRepositoryImpl(
                storePushCategoriesRepository,
                coco = Dispatchers.IO,
                pushCategoryRepository = PushCategoryRepository.getInstance(context),
                pushTokenRepository = PushTokenRepository.getInstance(context),
                sharedPreferences = prefs
        )
    })

    /**
     * Start observing pushtoken and category changes to send new signatures to the servers when they change.
     */
    fun startMonitoring()
}
