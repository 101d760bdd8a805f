/*
 * Provides a shared Temptation wrapper set up for the tablet edition, with zone and API key taken
 * from string resources.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.util.SingletonHolder

/**
 * Creates a singleton instance of Temptation
 */
interface TabletEditionLevelTemptationFactory {

    /**
     * The lambda resolves both resource ids against the Context it receives.
     */
    companion object : SingletonHolder<TemptationWrapper, Context>({ context ->
        createTemptationWrapperInstance(
            context = context,
            zoneResId = R.string.temptation_zone_eom_tablet,
            apiKeyResId = R.string.temptation_apikey_eom_tablet

        )
    })

}
