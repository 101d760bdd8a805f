/*
 * Connects one push setting row to its stored state. Reads come straight from the shared
 * PushSettingConfig. A toggle updates that same object, writes the new value to
 * PushCategoryRepository, and reports it to analytics. The config instance is shared with the list
 * that created the binder, so the list reflects the change without a reload.
 */
package nl.pellatix.edition.viewmodel.pushsettings

import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newPushCategoryToggleEvent
import nl.pellatix.edition.repositories.push.PushCategoryRepository

class PushSettingItemBinder(
    private val pushSettingConfig: PushSettingConfig,
    private val pushCategoryRepository: PushCategoryRepository,
    private val analyticsDispatcher: AnalyticsDispatcher
) {

    companion object {
        fun createInstance(
            pushSettingConfig: PushSettingConfig,
            pushCategoryRepository: PushCategoryRepository,
            analyticsDispatcher: AnalyticsDispatcher
        ) = PushSettingItemBinder(pushSettingConfig, pushCategoryRepository, analyticsDispatcher)
    }

    fun title() = pushSettingConfig.title

    fun checked() = pushSettingConfig.checked

    fun summary() = pushSettingConfig.summary

    /**
     * Sets the in-memory flag first, so checked() returns the new value right away. Then it
     * persists the value and sends a toggle event tagged with a fixed screen label.
     */
    fun onCheckedChange(checked: Boolean) {
        pushSettingConfig.checked = checked
        pushCategoryRepository.setCategoryEnabled(pushSettingConfig.category, checked)
        analyticsDispatcher.newPushCategoryToggleEvent(
            "Meer > Push berichten",
            pushSettingConfig.category,
            checked
        )
    }
}
