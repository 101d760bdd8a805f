/*
 * Gives a SingletonHolder companion whose factory builds a TemptationWrapper from a Context, using
 * the phone edition's temptation zone and API key string resources.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.util.SingletonHolder

interface MobileEditionLevelTemptationFactory {
    companion object : SingletonHolder<TemptationWrapper, Context>({ context ->
        createTemptationWrapperInstance(
                context,
                R.string.temptation_zone_eom_phone,
                R.string.temptation_apikey_eom_phone
        )
    })
}
