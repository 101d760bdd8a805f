/*
 * The companion is a SingletonHolder whose creator builds a TemptationWrapper from a Context,
 * using the edition article zone and apikey string resources.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.util.SingletonHolder

interface LegacyEditionTemptationFactory {
    companion object : SingletonHolder<TemptationWrapper, Context>({ context: Context ->
        createTemptationWrapperInstance(context, R.string.temptation_zone_edition_article, R.string.temptation_apikey_edition_article)
    })
}
