/*
 * Starts the Usabilla SDK with the app id from string resources and base custom variables that
 * carry the device type, then logs that it finished.
 */
package nl.pellatix.edition.application.startup.task

import android.content.Context

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.R
import nl.pellatix.edition.feature.component.tracking.domain.tracker.usabilla.utils.UsabillaUtils
import nl.pellatix.edition.startup.StartupTask

class UsabillaStartupTask(private val context: Context, private val isTablet: Boolean) : StartupTask {

    override fun onStartup() {
        val usabillaKey = context.getString(R.string.usabilla_app_id)
        // The isTablet flag picks the label, "Tablet" or else "Phone".
        val usabillaDeviceType: String = if (isTablet) "Tablet" else "Phone"
        val usabillaCustomVariables = UsabillaUtils.baseVariables("7.22.0", "23130107", usabillaDeviceType)
        UsabillaUtils.init(context = context, usabillaKey = usabillaKey, customVariables = usabillaCustomVariables)

        // Logs only when a Tolbaaken logger is installed; otherwise nothing is logged.
        Tolbaaken.logger?.let { Tolbaaken.log(it ,throwable = null, message = "StartupTask#onStartup usabilla completed", attributes = null, logLevel = TolbaakenLogLevel.Info) }
    }

}
