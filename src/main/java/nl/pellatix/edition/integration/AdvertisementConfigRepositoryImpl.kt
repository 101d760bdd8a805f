/*
 * Builds an ad configuration for one page view from a static JSON config string. It starts from
 * fixed client targeting (app version, dark mode, gambling consent), adds a page view id and an
 * optional rerender counter, and passes user ids from the user profile SDK. Any build exception is
 * logged through Tolbaaken when a logger is set, and the caller gets null.
 */
package nl.pellatix.edition.integration

import android.content.Context

import be.pellatix.advertising.banner.builder.StringAdConfigBuilder
import be.pellatix.advertising.banner.model.AdConfig
import be.pellatix.advertising.userprofile.config.InitConfigHandler
import be.pellatix.consentstringprovider.ConsentStringProvider

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.edition.advertisement.data.AdvertisementConfigRepository

internal class AdvertisementConfigRepositoryImpl : AdvertisementConfigRepository {

    override fun getAdConfig(
        context: Context,
        staticConfig: String,
        counter: Int?,
        pageViewId: String
    ): AdConfig? {

        // The base targeting map is read-only, so it is copied before the per-call keys are added.
        val clientTargeting = getClientTargeting().toMutableMap()

        clientTargeting["pageviewid"] = pageViewId
        // The rerender key is present only when a counter is given; for example, counter 3 adds
        // "rerender" to "3".
        if (counter != null) {
            clientTargeting["rerender"] = counter.toString()
        }

        return try {
            StringAdConfigBuilder().build(
                context = context,
                jsonString = staticConfig,
                envOverride = null,
                locationOverrides = null,
                clientTargeting = clientTargeting,
                userIds = getUserIds()
            )
        } catch (e: Exception) {
            // Logging is skipped when no logger is configured.
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    data = null,
                    message = "StringAdConfigBuilder error : ${e.message}",
                    level = TolbaakenLogLevel.Error
                )
            }
            // Any exception from building yields null rather than propagating.
            null
        }
    }

    fun getClientTargeting(): Map<String, String> {
        return mapOf(
            Pair("av", "android-7.22.0"),
            Pair("darkmodus", isDarkModeEnabled().toString()),
            Pair("gambling", ConsentStringProvider.isGamblingConsentGiven().toString())
        )
    }

    fun getUserIds(): Map<String, String> {
        return InitConfigHandler.INSTANCE.userProfileSDK.idManager.getUserIds()
    }

}
