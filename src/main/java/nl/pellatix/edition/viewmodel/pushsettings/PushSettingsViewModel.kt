package nl.pellatix.edition.viewmodel.pushsettings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.push.PushCategoryRepository

class PushSettingsViewModel(
    allCategories: Map<String, PushSettingConfig>,
    private val analyticsDispatcher: AnalyticsDispatcher,
    val pushCategoryRepository: PushCategoryRepository,
) : ViewModel() {

    companion object {
        fun getInstance(context: Context) = PushSettingsViewModel(
            getAllCategories(context),
            AnalyticsDispatcher.getInstance(context),
            PushCategoryRepository.getInstance(context)
        )
    }

    val enabledPushCategories: List<PushSettingConfig>

    init {
        val logger: TolbaakenLogger? = Tolbaaken.logger
        if (logger != null) {
            Tolbaaken.log(
                logger,
                null,
                "Init push categories: ${pushCategoryRepository.getAvailablePushCategories()}",
                null,
                TolbaakenLogLevel.Debug
            )
        }
        enabledPushCategories = mapToPushSettingConfigs(
            pushCategoryRepository.getAvailablePushCategories().toList(),
            allCategories
        )
        val logger1: TolbaakenLogger? = Tolbaaken.logger
        if (logger1 != null) {
            Tolbaaken.log(logger1, null, "Push categories: $enabledPushCategories", null, TolbaakenLogLevel.Debug)
        }
    }

    /**
     * Keeps the order of the repository's categories. A category missing from allCategories throws
     * IllegalStateException, so construction of the whole view model fails. apply mutates the
     * map's own instance, so the caller's map also sees the new checked value.
     */
    fun mapToPushSettingConfigs(
        categories: List<String>,
        allCategories: Map<String, PushSettingConfig>
    ): List<PushSettingConfig> = categories.map { category ->
        allCategories[category]?.apply { checked = pushSettingDefaultValue(this) }
            ?: throw IllegalStateException("Configuration error - category configured that does not exists $category")
    }

    /**
     * A category never stored is written with its current checked value. Later reads then take
     * isCategoryEnabled instead of the config default.
     */
    fun pushSettingDefaultValue(pushSettingConfig: PushSettingConfig) =
        if (pushCategoryRepository.isCategoryConfigured(pushSettingConfig.category)) {
            pushCategoryRepository.isCategoryEnabled(pushSettingConfig.category)
        } else {
            pushCategoryRepository.setCategoryEnabled(pushSettingConfig.category, pushSettingConfig.checked)
            pushSettingConfig.checked
        }

    fun createItemBinder(pushSetting: PushSettingConfig): PushSettingItemBinder {
        return PushSettingItemBinder.createInstance(
            pushSetting,
            pushCategoryRepository,
            analyticsDispatcher
        )
    }
}
