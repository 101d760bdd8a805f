/*
 * Builds the list of push categories a settings screen shows and hands out one binder per row.
 * getAllCategories turns resources into a map of configs. The view model keeps only the categories
 * the repository reports as available, in the repository's order. It settles each one's checked
 * value during construction, either from the stored choice or, the first time, by saving the
 * resource default. Because that settling runs in init, creating the view model can already write
 * to the repository. Binders made afterwards share the same config objects and write user toggles
 * back through the same repository.
 */
package nl.pellatix.edition.viewmodel.pushsettings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import com.q42.tolbaaken.TolbaakenLogger
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.repositories.push.PushCategoryRepository
import be.pellatix.android.news.mobilepa.R

/**
 * allCategories is a plain constructor parameter, not a property. It is read only while init runs
 * and is not kept afterwards.
 */
class PushSettingsViewModel(
    allCategories: Map<String, PushSettingConfig>,
    private val analyticsDispatcher: AnalyticsDispatcher,
    val pushCategoryRepository: PushCategoryRepository,
) : ViewModel() {

    companion object {
        /**
         * Creates a new view model on every call, with a newly built category map. The dispatcher
         * and repository come from their own getInstance factories on the same context. Each call
         * therefore repeats the resource reads and the default seeding done in init.
         */
        fun getInstance(context: Context) = PushSettingsViewModel(
            getAllCategories(context),
            AnalyticsDispatcher.getInstance(context),
            PushCategoryRepository.getInstance(context)
        )
    }

    /**
     * Despite its name, this holds one config for every available category, whether it is checked
     * or not. Each entry's checked field already holds the resolved state. The entries are the
     * same objects stored in the map that was passed in.
     */
    val enabledPushCategories: List<PushSettingConfig>

    init {
        // When no logger is set, both debug messages are skipped. The repository is then asked for
        // its categories only once, for the mapping.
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
        // getAvailablePushCategories is converted to a list, and that list sets which rows exist
        // and in what order. The map's own order plays no part. For example, if the repository
        // returns [LiveSport, Humor], the result holds those two configs in that order, even
        // though Humor comes later in the map.
        enabledPushCategories = mapToPushSettingConfigs(
            pushCategoryRepository.getAvailablePushCategories().toList(),
            allCategories
        )
        // Logs the resolved list, including each entry's checked value, after defaults have been
        // seeded.
        val logger1: TolbaakenLogger? = Tolbaaken.logger
        if (logger1 != null) {
            Tolbaaken.log(logger1, null, "Push categories: $enabledPushCategories", null, TolbaakenLogLevel.Debug)
        }
    }

    /**
     * Looks up each available category in the map and overwrites its checked field in place with
     * the value from pushSettingDefaultValue. Inside apply, the right-hand side runs before the
     * assignment, so pushSettingDefaultValue still sees the resource default. A category the
     * repository offers but the map lacks throws IllegalStateException, which makes the whole view
     * model construction fail. If the repository lists a category twice, the same object appears
     * twice in the result and is resolved twice. An empty category list yields an empty result.
     */
    fun mapToPushSettingConfigs(
        categories: List<String>,
        allCategories: Map<String, PushSettingConfig>
    ): List<PushSettingConfig> = categories.map { category ->
        allCategories[category]?.apply { checked = pushSettingDefaultValue(this) }
            ?: throw IllegalStateException("Configuration error - category configured that does not exists $category")
    }

    /**
     * Returns the user's stored choice when the repository already has one for this category.
     * Otherwise it stores the config's current checked value, the resource default, and returns
     * that value. This is a read with a possible write. For example, take LiveSport with a
     * resource default of false and no stored choice: it writes false and returns false. If the
     * user later turns it on, the stored true wins over the resource default on every later
     * construction.
     */
    fun pushSettingDefaultValue(pushSettingConfig: PushSettingConfig) =
        if (pushCategoryRepository.isCategoryConfigured(pushSettingConfig.category)) {
            pushCategoryRepository.isCategoryEnabled(pushSettingConfig.category)
        } else {
            // Saving the default here means later screens read the stored value through the
            // configured branch, not the resource value.
            pushCategoryRepository.setCategoryEnabled(pushSettingConfig.category, pushSettingConfig.checked)
            pushSettingConfig.checked
        }

    /**
     * The binder gets the same PushSettingConfig instance, not a copy. Its onCheckedChange
     * therefore updates the entry inside enabledPushCategories directly.
     */
    fun createItemBinder(pushSetting: PushSettingConfig): PushSettingItemBinder {
        return PushSettingItemBinder.createInstance(
            pushSetting,
            pushCategoryRepository,
            analyticsDispatcher
        )
    }
}

/**
 * Builds a new map on every call and reads every string and bool resource up front. A missing
 * resource makes getString or getBoolean throw Resources.NotFoundException, so the whole call
 * fails rather than skipping that entry. Titles and descriptions follow the configuration of the
 * given context (locale, qualifiers) at call time, and the returned map keeps those values if the
 * configuration changes later. mapOf keeps insertion order, so iteration yields the categories in
 * the order listed here. Each map key must equal the category passed to its PushSettingConfig;
 * otherwise a lookup by config.category would miss or hit another entry. A repeated map key would
 * silently keep only the last entry. checked comes from bool resources, so the default state of the
 * categories can differ per resource qualifier or build without code changes. Only
 * "EditionInfoMobile" passes isHighlighted; every other entry takes whatever default
 * PushSettingConfig declares.
 */
fun getAllCategories(context: Context): Map<String, PushSettingConfig> = mapOf(
    "LiveColumns" to PushSettingConfig(
            category = "LiveColumns",
            title = context.getString(R.string.PushSettings_category_liveColumns_title),
            summary = context.getString(R.string.PushSettings_category_liveColumns_description),
            checked = context.resources.getBoolean(R.bool.LiveColumns_enabled)
    ),
    "LiveMostRead" to PushSettingConfig(
            category = "LiveMostRead",
            title = context.getString(R.string.PushSettings_category_liveMostRead_title),
            summary = context.getString(R.string.PushSettings_category_liveMostRead_description),
            checked = context.resources.getBoolean(R.bool.LiveMostRead_enabled)
    ),
    "LiveTarot" to PushSettingConfig(
            category = "LiveTarot",
            title = context.getString(R.string.PushSettings_category_liveTarot_title),
            summary = context.getString(R.string.PushSettings_category_liveTarot_description),
            checked = context.resources.getBoolean(R.bool.LiveTarot_enabled)
    ),
    "LiveBreakingNews" to PushSettingConfig(
            category = "LiveBreakingNews",
            title = context.getString(R.string.PushSettings_category_liveBreakingNews_title),
            summary = context.getString(R.string.PushSettings_category_liveBreakingNews_description),
            checked = context.resources.getBoolean(R.bool.LiveBreakingNews_enabled)
    ),
    "LiveBest" to PushSettingConfig(
            category = "LiveBest",
            title = context.getString(R.string.PushSettings_category_liveBestOf_title),
            summary = context.getString(R.string.PushSettings_category_liveBestOf_description),
            checked = context.resources.getBoolean(R.bool.LiveBest_enabled)
    ),
    "LiveMorning" to PushSettingConfig(
            category = "LiveMorning",
            title = context.getString(R.string.PushSettings_category_liveMorning_title),
            summary = context.getString(R.string.PushSettings_category_liveMorning_description),
            checked = context.resources.getBoolean(R.bool.LiveMorning_enabled)
    ),
    "LiveAfternoon" to PushSettingConfig(
            category = "LiveAfternoon",
            title = context.getString(R.string.PushSettings_category_liveAfternoon_title),
            summary = context.getString(R.string.PushSettings_category_liveAfternoon_description),
            checked = context.resources.getBoolean(R.bool.LiveAfternoon_enabled)
    ),
    "LiveEvening" to PushSettingConfig(
            category = "LiveEvening",
            title = context.getString(R.string.PushSettings_category_liveEvening_title),
            summary = context.getString(R.string.PushSettings_category_liveEvening_description),
            checked = context.resources.getBoolean(R.bool.LiveEvening_enabled)
    ),
    "LiveSport" to PushSettingConfig(
            category = "LiveSport",
            title = context.getString(R.string.PushSettings_category_liveSport_title),
            summary = context.getString(R.string.PushSettings_category_liveSport_description),
            checked = context.resources.getBoolean(R.bool.LiveSport_enabled)
    ),
    "LivePS" to PushSettingConfig(
            category = "LivePS",
            title = context.getString(R.string.PushSettings_category_livePS_title),
            summary = context.getString(R.string.PushSettings_category_livePS_description),
            checked = context.resources.getBoolean(R.bool.LivePS_enabled)
    ),
    "LiveTopStories" to PushSettingConfig(
            category = "LiveTopStories",
            title = context.getString(R.string.PushSettings_category_liveTopStories_title),
            summary = context.getString(R.string.PushSettings_category_liveTopStories_description),
            checked = context.resources.getBoolean(R.bool.LiveTopStories_enabled)
    ),
    "LiveOpinions" to PushSettingConfig(
            category = "LiveOpinions",
            title = context.getString(R.string.PushSettings_category_liveOpinions_title),
            summary = context.getString(R.string.PushSettings_category_liveOpinions_description),
            checked = context.resources.getBoolean(R.bool.LiveOpinions_enabled)
    ),
    "LiveModerneManieren" to PushSettingConfig(
            category = "LiveModerneManieren",
            title = context.getString(R.string.PushSettings_category_liveModerneManieren_title),
            summary = context.getString(R.string.PushSettings_category_liveModerneManieren_description),
            checked = context.resources.getBoolean(R.bool.LiveModerneManieren_enabled)
    ),
    "LiveAntonDingeman" to PushSettingConfig(
            category = "LiveAntonDingeman",
            title = context.getString(R.string.PushSettings_category_liveAntonDingeman_title),
            summary = context.getString(R.string.PushSettings_category_liveAntonDingeman_description),
            checked = context.resources.getBoolean(R.bool.LiveAntonDingeman_enabled)
    ),
    "EditionInfo" to PushSettingConfig(
            category = "EditionInfo",
            title = context.getString(R.string.PushSettings_category_editionInfo_title),
            summary = context.getString(R.string.PushSettings_category_editionInfo_description),
            checked = context.resources.getBoolean(R.bool.EditionInfo_enabled)
    ),
    "EditionBackgroundDownload" to PushSettingConfig(
            category = "EditionBackgroundDownload",
            title = context.getString(R.string.PushSettings_category_editionBackgroundDownload_title),
            summary = context.getString(R.string.PushSettings_category_editionBackgroundDownload_description),
            checked = context.resources.getBoolean(R.bool.EditionBackgroundDownload_enabled)
    ),
    "VerhaalVanDeDag" to PushSettingConfig(
            category = "VerhaalVanDeDag",
            title = context.getString(R.string.PushSettings_category_verhaalVanDeDag_title),
            summary = context.getString(R.string.PushSettings_category_verhaalVanDeDag_description),
            checked = context.resources.getBoolean(R.bool.VerhaalVanDeDag_enabled)
    ),
    "TVEnStreaming" to PushSettingConfig(
            category = "TVEnStreaming",
            title = context.getString(R.string.PushSettings_category_tvEnStreaming_title),
            summary = context.getString(R.string.PushSettings_category_tvEnStreaming_description),
            checked = context.resources.getBoolean(R.bool.TVEnStreaming_enabled)
    ),
    "Muziek" to PushSettingConfig(
            category = "Muziek",
            title = context.getString(R.string.PushSettings_category_muziek_title),
            summary = context.getString(R.string.PushSettings_category_muziek_description),
            checked = context.resources.getBoolean(R.bool.Muziek_enabled)
    ),
    "Humor" to PushSettingConfig(
            category = "Humor",
            title = context.getString(R.string.PushSettings_category_humor_title),
            summary = context.getString(R.string.PushSettings_category_humor_description),
            checked = context.resources.getBoolean(R.bool.Humor_enabled)
    ),
    "GreatestHits" to PushSettingConfig(
            category = "GreatestHits",
            title = context.getString(R.string.PushSettings_category_greatestHits_title),
            summary = context.getString(R.string.PushSettings_category_greatestHits_description),
            checked = context.resources.getBoolean(R.bool.GreatestHits_enabled)
    ),
    "EditionInfoMobile" to PushSettingConfig(
            category = "EditionInfoMobile",
            title = context.getString(R.string.PushSettings_category_editionInfoMobile_title),
            summary = context.getString(R.string.PushSettings_category_editionInfoMobile_description),
            checked = context.resources.getBoolean(R.bool.EditionInfoMobile_enabled),
            isHighlighted = context.resources.getBoolean(R.bool.PushSetting_highlighted)
    )
)
