/*
 * Holds one shared set of EPG dependencies per process. The backend service and Room database are
 * created once and passed into the repository that callers use.
 */
package net.pellatix.watchmen.epg.internal

import android.content.Context
import androidx.room.Room
import net.pellatix.watchmen.epg.api.EPGBFFService
import net.pellatix.watchmen.epg.api.getEpgBffService
import net.pellatix.watchmen.epg.database.EPGDatabase
import net.pellatix.watchmen.epg.repository.EPGRepository

class Dependencies private constructor(context: Context) {
    private val service: EPGBFFService = getEpgBffService()

    private val database: EPGDatabase = Room.databaseBuilder(
        context,
        EPGDatabase::class.java, "epg.db"
    ).apply { fallbackToDestructiveMigration() }.build()

    val repository = EPGRepository(service, database)

    companion object {
        // Volatile so that a thread on the fast path sees a fully published instance.
        @Volatile
        internal var instance: Dependencies? = null

        // Double-checked locking: a second null check inside the lock stops two threads from
        // building two databases.
        internal fun getInstance(context: Context) =
            instance ?: synchronized(Dependencies::class) { instance ?: Dependencies(context).also { instance = it } }
    }
}
