/*
 * Decides whether to show the push-notification banner by combining loaded push sections with a
 * stored dismissal flag. markDismissedByUser writes the same flag that the flow reads, so a
 * dismissal feeds back into the next evaluation.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import nl.pellatix.domain.base.successValueOrNull
import nl.pellatix.config.core.data.provider.calculateEomPushCategoryIds
import nl.pellatix.config.core.data.provider.ConfigManager
import nl.pellatix.edition.domaindata.edition.data.datasource.local.EditionPushSectionsDataSource
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionPushBannerRepository
import nl.pellatix.edition.push.domain.model.PushSections
import nl.pellatix.edition.push.domain.usecase.GetPushSectionsUseCase
import nl.pellatix.edition.push.extensions.isCategoryEnabled

class EditionPushBannerRepositoryImpl(
    private val editionPushSectionsDataSource: EditionPushSectionsDataSource,
    private val getPushSectionsUseCase: GetPushSectionsUseCase,
    private val configManager: ConfigManager,
) : EditionPushBannerRepository {

    /**
     * Push sections that failed to load are skipped. combine waits until both flows have emitted once, then re-evaluates whenever either changes.
     */
    override fun shouldShowPushBanner(): Flow<Boolean> = getPushSectionsUseCase.pushSectionsFlow.mapNotNull { it.successValueOrNull }
        .combine(editionPushSectionsDataSource.getPushPreferenceFlow()) { pushSections, wasDismissedByUser ->
            shouldShowBanner(pushSections, wasDismissedByUser)
        }

    /**
     * Returns true only when a configured category id exists among the sections' categories, the
     * user has not dismissed the banner, and none of the configured ids is enabled in preferences.
     * Example: ids [5], sections contain category 5, not dismissed, 5 disabled gives true.
     */
    internal fun shouldShowBanner(
        pushSections: PushSections,
        wasDismissedByUser: Boolean
    ): Boolean {
        // Computed on each evaluation. An empty list makes both any checks false, so the result is
        // false.
        val eomPushCategoryIds = configManager.calculateEomPushCategoryIds()

        val isPushCategoryEnabledInEditionMobile =
            eomPushCategoryIds.any { categoryId ->
                val categories = pushSections.sections.flatMap {
                    it.categories
                }
                categories.any { it.id == categoryId }
            }

        val isPushCategoryEnabledInPreferences =
            eomPushCategoryIds.any { categoryId -> pushSections.isCategoryEnabled(categoryId) }

        return if (
            !isPushCategoryEnabledInEditionMobile ||
            wasDismissedByUser ||
            isPushCategoryEnabledInPreferences
        ) {
            false
        } else {
            true
        }
    }

    override suspend fun markDismissedByUser() {
        editionPushSectionsDataSource.setPushPreference(true)
    }
}
