/*
 * Sets the JVM class name for the top-level factory. The factory reads the URL, zone and API key
 * from string resources through the application context, gets a Temptation from an init bundle and
 * wraps it in a BaseTemptationWrapper.
 */
@file:JvmName("MarketingPositionRepositoryKt")

package nl.pellatix.edition.repositories

import android.app.Application
import android.content.Context
import be.pellatix.android.news.mobilepa.R
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle

fun createTemptationWrapperInstance(
    context: Context,
    zoneResId: Int,
    apiKeyResId: Int,
    temptationUrlResId: Int = R.string.temptation_url_prod
): TemptationWrapper {
    val application = context.applicationContext as Application
    val temptationUrl = application.getString(temptationUrlResId)
    val initBundle = TemptationInitBundle(application, temptationUrl)
    val temptation = Temptation.getInstance(initBundle)
    val zone = application.getString(zoneResId)
    val apiKey = application.getString(apiKeyResId)
    // The id repeats the zone and apiKey strings, so wrappers built from the same resources get
    // equal ids.
    val wrapperId = "zone:${application.getString(zoneResId)}/apiKey:${application.getString(apiKeyResId)}"

    return BaseTemptationWrapper(wrapperId, temptation, zone,apiKey)
}
