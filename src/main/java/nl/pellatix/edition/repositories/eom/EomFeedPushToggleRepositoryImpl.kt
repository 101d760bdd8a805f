/*
 * Shows the toggle only while the EditionInfoMobile push category is available, not dismissed and
 * not subscribed. Observers are notified on every PushCategoryRepository change and on every
 * dismissal, so they can call shouldShowToggle again.
 */
package nl.pellatix.edition.repositories.eom

import android.content.SharedPreferences
import androidx.core.content.edit
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class EomFeedPushToggleRepositoryImpl(
    val preferences: SharedPreferences,
    private val pushCategoryRepository: PushCategoryRepository
) : EomFeedPushToggleRepository, Observable by ObservableBase() {

    init {
        pushCategoryRepository.addObserver {
            notifyObservers()
        }
    }

    override fun shouldShowToggle(): Boolean {
        val hasEditionPushCategory =
            pushCategoryRepository.getAvailablePushCategories().contains(EOM_CATEGORY_NAME)
        // Both reads are wrapped in lambdas so that the short-circuiting && below skips the
        // subscription and preference lookups when the category is unavailable.
        val subscribedToPushCategory = { pushCategoryRepository.isCategoryEnabled(EOM_CATEGORY_NAME) }
        val dismissedByUser = { preferences.getBoolean(EOM_PUSH_TOGGLE_DISMISSED_KEY, false) }

        return hasEditionPushCategory
                && !dismissedByUser()
                && !subscribedToPushCategory()
    }

    override fun markDismissedByUser() {
        preferences.edit {
            putBoolean(EOM_PUSH_TOGGLE_DISMISSED_KEY, true)
        }
        // Notifying after the edit means observers that call shouldShowToggle already see the
        // dismissal stored.
        notifyObservers()
    }

    companion object {
        private const val EOM_CATEGORY_NAME = "EditionInfoMobile"

        private const val EOM_PUSH_TOGGLE_DISMISSED_KEY = "eom_push_banner_dismissed"
    }
}
