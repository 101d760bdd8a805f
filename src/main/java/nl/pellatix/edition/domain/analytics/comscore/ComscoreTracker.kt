/*
 * Starts comScore analytics as soon as a tracker is constructed, doing the setup on a background
 * coroutine. The coroutine builds a publisher configuration with secure transmission and looks up
 * the device advertising id. Only when an id is found does it register the client, attach the site
 * label and a label derived from the id, and start the SDK. If there is no advertising id, nothing
 * is configured or started.
 */
package nl.pellatix.edition.domain.analytics.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.pellatix.edition.domain.analytics.AnalyticsUtils
import nl.pellatix.edition.domain.analytics.ComscoreAnalytics

class ComscoreTracker(context: Context, comscorePublisherId: String, comscoreNsSite: String) : ComscoreAnalytics {
    
    init {
        // Only the application context is captured, so the coroutine does not keep the caller's
        // context, such as an activity, alive.
        val applicationContext = context.applicationContext
        
        // GlobalScope.launch runs on Dispatchers.Default, which keeps the blocking advertising-id
        // lookup off the caller's thread; the job is not tied to any lifecycle.
        GlobalScope.launch {
            val publisherConfiguration = PublisherConfiguration.Builder().publisherId(comscorePublisherId).secureTransmission(true).build()
            val advertisingId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
            } catch (e: Exception) {
                // Any exception from the lookup becomes null; the warning is logged only when a
                // Tolbaaken logger is set.
                Tolbaaken.logger?.let { logger ->
                    Tolbaaken.log(logger, null, "Error: your device has no advertising Id. Are you using an emulator?", e, TolbaakenLogLevel.Warn)
                }
                null
            }
            
            if (advertisingId != null) {
                Analytics.getConfiguration().apply {
                    addClient(publisherConfiguration)
                    
                    setPersistentLabel(COMSCORE_LABEL_NS_SITE, comscoreNsSite)
                    // Both persistent labels are set before Analytics.start, so they are in place
                    // when the SDK begins.
                    setPersistentLabel(COMSCORE_LABEL_NB_IDFA, AnalyticsUtils.generateNBIdfaValue(advertisingId))
                }
                
                Analytics.start(applicationContext)
            }
        }
    }
}
