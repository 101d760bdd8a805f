/*
 * Supplies, through its companion, a TemptationWrapper built by createTemptationWrapperInstance
 * from the article-feed temptation zone and API-key string resources.
 */
package nl.pellatix.edition.repositories

import android.content.Context

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.util.SingletonHolder

interface ArticleLevelTemptationFactory {

    companion object : SingletonHolder<TemptationWrapper, Context>({
        createTemptationWrapperInstance(it, R.string.temptation_zone_feed_article, R.string.temptation_apikey_feed_article)
    })
}
