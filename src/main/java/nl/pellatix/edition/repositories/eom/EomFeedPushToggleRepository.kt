/*
 * Declares whether to show the Eom feed push toggle and how to dismiss it, as an Observable. The
 * companion SingletonHolder builds the implementation from default shared preferences and the
 * PushCategoryRepository instance.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import androidx.preference.PreferenceManager
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

interface EomFeedPushToggleRepository : Observable {

    fun shouldShowToggle(): Boolean

    fun markDismissedByUser()

    companion object : SingletonHolder<EomFeedPushToggleRepository, Context>({
        EomFeedPushToggleRepositoryImpl(
            PreferenceManager.getDefaultSharedPreferences(it),
            PushCategoryRepository.getInstance(it)
        )
    })
}
