/*
 * Keeps each push category's on/off state as a Boolean in SharedPreferences under a prefixed key,
 * and notifies observers whenever such a key changes. On construction it registers itself as the
 * preference listener before writing the automatic subscriptions, so those writes go through the
 * same notification path. The enabled set is rebuilt on every call by scanning all preferences for
 * prefixed keys holding true. The subscription signature is derived from that set.
 */
package nl.pellatix.edition.repositories.push

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.util.observer.Observable
import nl.pellatix.edition.util.observer.ObservableBase

class PushCategoryRepositoryImpl(
    val prefs: SharedPreferences,
    val automaticSubscriptions: Array<String>,
    val pushCategories: Array<String>
) : PushCategoryRepository, Observable by ObservableBase(), OnSharedPreferenceChangeListener {

    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        enableAutomaticSubscriptions(automaticSubscriptions)
    }

    override fun getSubscriptionSignature(): String {
        // Sorting makes the result independent of preference map order; for example, enabled {"b",
        // "a"} gives "a%b".
        return getEnabledCategories().sorted().joinToString("%")
    }

    /**
     * Only a category that was never stored is switched on here; a stored false is kept at
     * every construction.
     */
    fun enableAutomaticSubscriptions(automaticSubscriptions: Array<String>) {
        val enabledCategories = getEnabledCategories()
        automaticSubscriptions.forEach {
            // The configured check is what preserves an explicit false. The enabled check skips
            // categories already set to true.
            if (!enabledCategories.contains(it) && !isCategoryConfigured(it)) {
                setCategoryEnabled(it, true)
            }
        }
    }

    override fun getAvailablePushCategories(): Array<String> =
            this.pushCategories.filter {
                // "EditionInfoMobile" is offered only while the "use_edition_on_mobile" toggle is
                // on. Every other category is always offered.
                when (it) {
                    "EditionInfoMobile" -> isFeatureToggled("use_edition_on_mobile")
                    else -> true
                }
            }.toTypedArray()

    override fun getEnabledCategories(): Collection<String> {
        return prefs
            .all
            .filterKeys { key -> key.startsWith(PREF_PUSH_SETTING_CATEGORY) }
            .filterValues { value -> value as? Boolean ?: false }
            .map { entry -> entry.key.removePrefix(PREF_PUSH_SETTING_CATEGORY) }
    }

    override fun onSharedPreferenceChanged(
        prefs: SharedPreferences,
        key: String?
    ) {
        // A null key, or a key without the category prefix, causes no notification.
        if (key?.startsWith(PREF_PUSH_SETTING_CATEGORY) == true) {
            // Push category preference has changed
            notifyObservers()
        }
    }

    override fun setCategoryEnabled(
        category: String,
        enabled: Boolean
    ) = prefs
        .edit {
            putBoolean(getPrefsKeyFromPushCategory(category), enabled)
        }

    override fun toggleCategoryEnabled(category: String) {
        Tolbaaken.logger?.log(
                message = "Toggle category: $category",
                logLevel = TolbaakenLogLevel.Debug)

        // An unset category reads as false, so the first toggle stores true.
        setCategoryEnabled(category, !isCategoryEnabled(category))
    }

    override fun isCategoryEnabled(category: String) =
            prefs.getBoolean(getPrefsKeyFromPushCategory(category), false)

    override fun isCategoryConfigured(category: String) = prefs.contains(getPrefsKeyFromPushCategory(category))

    companion object {
        // The trailing colon separates the prefix from the category name. Keys can then be split
        // with removePrefix.
        private const val PREF_PUSH_SETTING_CATEGORY = "PREF_PUSH_SETTING_CATEGORY:"

        /**
         * Given a Category from the push/ configuration, return the sharedpreferences key to use.
         * This is prefixed to avoid possible key collisions with other fields in the global shared
         * preferences
         */
        public fun getPrefsKeyFromPushCategory(category: String) =
                "$PREF_PUSH_SETTING_CATEGORY$category"
    }
}
