/*
 * Declares how callers get a TemptationWrapper suited to the content they show, which is handed to
 * a block the caller supplies. The implementation is built from four factory instances plus two
 * flags.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.featuretoggle.isFeatureToggled

interface TemptationBuilders {
    fun <T> withInstance(isEditionContent: Boolean, block: (TemptationWrapper) -> T): T
    suspend fun <T> withInstanceSuspend(isEditionContent: Boolean, block: suspend (TemptationWrapper) -> T): T

    companion object {
        /**
         * The toggle and the tablet flag are read once here and fixed in the returned object, so
         * later changes reach only objects made by later calls.
         */
        fun getInstance(context: Context): TemptationBuilders {
            val articleSingleton = ArticleLevelTemptationFactory.getInstance(context)
            val legacyEditionSingleton = LegacyEditionTemptationFactory.getInstance(context)
            val mobileEditionSingleton = MobileEditionLevelTemptationFactory.getInstance(context)
            val tabletEditionSingleton = TabletEditionLevelTemptationFactory.getInstance(context)
            val eomEnabled = isFeatureToggled("use_edition_on_mobile")
            val isTabletConfig = AppFeatureProvider.getInstance(context).conditional(false, true)

            return TemptationBuildersImpl(
                articleSingleton,
                legacyEditionSingleton,
                mobileEditionSingleton,
                tabletEditionSingleton,
                isTabletConfig,
                eomEnabled
            )
        }
    }
}
