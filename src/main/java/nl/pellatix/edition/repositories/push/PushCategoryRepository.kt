/*
 * Defines the contract for storing which push categories are switched on, observable so listeners
 * hear about changes. It also provides a per-Context singleton that builds the
 * SharedPreferences-backed implementation from two resource string arrays. AppFeatureProvider's
 * conditional chooses between the "live" and "edition" variant of each array.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import androidx.preference.PreferenceManager
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.observer.Observable

interface PushCategoryRepository : Observable {

    fun isCategoryEnabled(category: String): Boolean
    /**
     * True once any value, including false, has been stored for the category. This is how a user's
     * explicit opt-out is told apart from a category that was never set.
     */
    fun isCategoryConfigured(category: String): Boolean
    fun setCategoryEnabled(category: String, enabled: Boolean)
    fun toggleCategoryEnabled(category: String)
    fun getAvailablePushCategories(): Array<String>
    fun getEnabledCategories(): Collection<String>

    /**
     * Get a unique signature over the subscribed categories
     */
    fun getSubscriptionSignature(): String

    /**
     * The factory reads both arrays at construction time. The implementation then switches on the
     * automatic categories as soon as it is created.
     */
    companion object : SingletonHolder<PushCategoryRepository, Context>({ context ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        PushCategoryRepositoryImpl(
            prefs,
            PushCategoryRepository.getAutomaticSubscribedCategories(context),
            PushCategoryRepository.getPushCategories(context)
        )
    }) {
        // Categories in this array are switched on at construction unless a value is already
        // stored for them.
        fun getAutomaticSubscribedCategories(context: Context): Array<String> {
            return context.resources.getStringArray(
                    AppFeatureProvider
                            .getInstance(context)
                            .conditional(
                                    R.array.automatic_push_categories_live,
                                    R.array.automatic_push_categories_edition))
        }

        // This is the full list. getAvailablePushCategories may still filter it further.
        fun getPushCategories(context: Context): Array<String> {
            return context.resources.getStringArray(
                    AppFeatureProvider
                            .getInstance(context)
                            .conditional(
                                    R.array.push_categories_live,
                                    R.array.push_categories_edition))
        }
    }
}
