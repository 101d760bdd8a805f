/*
 * Records analytics events for the deeplink the app was started with. trackDeeplink runs three
 * independent checks in a fixed order: a campaign event when the link carries known campaign query
 * parameters, an open-from-web event when the referrer is an http or https URI, and a received
 * event whenever the link has a URI. Each check decides on its own whether to send, so one startup
 * link can produce zero to three events. Every event goes out through trackWithoutScopeWith on the
 * delegated TrackingDelegate, with this instance passed as the delegate.
 */
package nl.pellatix.edition.ui.main

import android.net.Uri

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.copyFromMap
import nl.pellatix.edition.navigation.model.Deeplink
import nl.pellatix.edition.navigation.model.StartupDeeplink

/**
 * The tracking calls come from the wrapped TrackingDelegateImpl through interface delegation; this
 * class only decides which events to build from the deeplink.
 */
class StartupDeeplinkTrackingDelegateImpl(
    trackingDelegate: TrackingDelegateImpl
) : StartupDeeplinkTrackingDelegate, TrackingDelegate by trackingDelegate {

    override fun trackDeeplink(deeplink: StartupDeeplink) {
        trackDpgCampaignDeeplink(deeplink)
        trackNavigationFromWeb(deeplink.referrer)
        trackNavigationFromDeeplink(deeplink.uri, deeplink.referrer)
    }

    /**
     * Fires only when the referrer exists and is a web URI; a null referrer or a non-web scheme
     * produces no event.
     */
    private fun trackNavigationFromWeb(uri: Uri?) {
        uri
            ?.takeIf { it.isWebReferrer() }
            ?.let { webUri ->
                val referrerDataFromUri: MutableMap<String, String?> =
                    mutableMapOf("authority" to webUri.authority)
                        .asIterable()
                        .mapNotNull { (key, value) -> value?.let { key to it } }
                        .toMap(mutableMapOf<String, String?>())

                // chunkReferrer fills the map in place before the event is built, so the event
                // carries the authority plus every referrer chunk; the let only orders these two
                // steps.
                webUri.chunkReferrer(referrerDataFromUri).let {
                    trackWithoutScopeWith(
                        FirebaseTrackingEvent(
                            "event" to "open_from_web"
                        ).apply { copyFromMap(referrerDataFromUri) },
                        this
                    )
                }
            }
    }

    /**
     * Sent for any non-null URI, with or without a referrer; a null referrer is passed on as the
     * referrer_url value.
     */
    private fun trackNavigationFromDeeplink(uri: Uri?, referrer: Uri?) {
        uri?.let {
            trackWithoutScopeWith(
                FirebaseTrackingEvent(
                    "event" to "deep_link_received",
                    "deep_link_url" to uri,
                    "referrer_url" to referrer
                ),
                this
            )
        }
    }

    fun trackDpgCampaignDeeplink(deeplink: StartupDeeplink) {
        val uri = deeplink.uri

        // Links that resolved to Deeplink.Undefined are skipped even when they carry campaign
        // parameters.
        if (deeplink.deeplink !is Deeplink.Undefined && uri != null) {
            // getQueryParameter returns the first value for a name, so a repeated parameter keeps
            // only its first occurrence.
            val allQueryParameters: Map<String, String?> =
                uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }

            val dpgCampaignQueryParameters: MutableMap<String, String?> = mutableMapOf()

            // Example: ?dpg_source=mail&utm_source=x&dpg_term=news keeps dpg_source=mail and
            // dpg_term=news and drops utm_source.
            allQueryParameters.forEach { (key, value) ->
                if (DpgDeeplinkCampaignParameters.isDpgCampaignParameter(key)) {
                    dpgCampaignQueryParameters[key] = value
                }
            }

            // No event is sent when none of the campaign names appears in the query.
            if (dpgCampaignQueryParameters.isNotEmpty()) {
                val event = FirebaseTrackingEvent(
                    "event" to "dpg_campaign",
                ).apply { copyFromMap(dpgCampaignQueryParameters) }

                trackWithoutScopeWith(event, this)
            }
        }
    }

    // Splits the referrer into parts of at most 100 characters: "referrer", "referrerPart_0", ...
    private fun Uri.chunkReferrer(
        initialMap: MutableMap<String, String?>
    ) {
        // Example: a 250-character referrer splits into 100, 100 and 50 characters, stored under
        // referrer, referrerPart_0 and referrerPart_1.
        val maxLength = 100
        toString()
            .chunked(maxLength)
            .forEachIndexed { index, referrer ->
                val referrerSuffix =
                    if (index == 0) {
                        "referrer"
                    } else {
                        "referrerPart_${index - 1}"
                    }
                // The chunk keys differ from the authority key, so no chunk overwrites it.
                initialMap.put(referrerSuffix, referrer)
            }
    }

    /**
     * A null receiver gives false, because both comparisons then see a null scheme.
     */
    private fun Uri?.isWebReferrer(): Boolean =
        this?.scheme == "http" || this?.scheme == "https"

    // Query parameter names that mark a DPG campaign deeplink
    private object DpgDeeplinkCampaignParameters {
        private val ANALYTICS_PARAM_NAMES_DPG_MEDIUM: String = "dpg_medium"
        private val ANALYTICS_PARAM_NAMES_DPG_SOURCE: String = "dpg_source"
        private val ANALYTICS_PARAM_NAMES_DPG_CONTENT: String = "dpg_content"
        private val ANALYTICS_PARAM_NAMES_DPG_TERM: String = "dpg_term"
        private val ANALYTICS_PARAM_NAMES_DPG_CAMPAIGN: String = "dpg_campaign"

        private val allParameters =
            listOf(
                ANALYTICS_PARAM_NAMES_DPG_MEDIUM,
                ANALYTICS_PARAM_NAMES_DPG_SOURCE,
                ANALYTICS_PARAM_NAMES_DPG_CONTENT,
                ANALYTICS_PARAM_NAMES_DPG_TERM,
                ANALYTICS_PARAM_NAMES_DPG_CAMPAIGN
            )

        /**
         * Matching is exact and case-sensitive, so DPG_SOURCE does not count as a campaign
         * parameter.
         */
        fun isDpgCampaignParameter(param: String) = allParameters.contains(param)
    }
}
