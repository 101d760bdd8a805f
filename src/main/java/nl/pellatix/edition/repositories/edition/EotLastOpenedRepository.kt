package nl.pellatix.edition.repositories.edition

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.util.SingletonHolder

/**
 * The id of the newest edition the user opened or was alerted to.
 */
interface EotLastOpenedRepository {
    fun storeLatestOpenedEditionId(editionId: String)
    fun getLastOpenedEditionId(): String

    companion object : SingletonHolder<EotLastOpenedRepository, Context>({
        EotLastOpenedRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(it))
    })
}
