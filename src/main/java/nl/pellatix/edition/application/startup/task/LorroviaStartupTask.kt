package nl.pellatix.edition.application.startup.task

import android.content.Context

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.R
import nl.pellatix.edition.feature.component.tracking.domain.tracker.lorrovia.utils.LorroviaUtils
import nl.pellatix.edition.startup.StartupTask

class LorroviaStartupTask(private val context: Context, private val isTablet: Boolean) : StartupTask {

    override fun onStartup() {
        val lorroviaKey = context.getString(R.string.lorrovia_app_id)
        // isTablet picks the device type sent with the custom variables: true gives "Tablet",
        // false gives "Phone".
        val lorroviaDeviceType: String = if (isTablet) "Tablet" else "Phone"
        val lorroviaCustomVariables = LorroviaUtils.baseVariables("7.22.0", "23130107", lorroviaDeviceType)
        LorroviaUtils.init(context = context, lorroviaKey = lorroviaKey, customVariables = lorroviaCustomVariables)

        // Nothing is logged when no Tolbaaken logger is set.
        Tolbaaken.logger?.let { Tolbaaken.log(it ,throwable = null, message = "StartupTask#onStartup lorrovia completed", attributes = null, logLevel = TolbaakenLogLevel.Info) }
    }

}
