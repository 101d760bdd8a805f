package nl.pellatix.edition.feature.component.tracking.domain.tracker.usabilla.utils

import android.app.Activity
import android.content.Context
import com.usabilla.sdk.ubform.Usabilla

/**
 * Starts the Usabilla feedback SDK with the app's key and the custom variables sent with each form.
 */
object UsabillaUtils {

    fun baseVariables(appVersion: String, buildNumber: String, deviceType: String): Map<String, String> = mapOf(
        "app_version" to appVersion,
        "build_number" to buildNumber,
        "device_type" to deviceType,
    )

    fun init(context: Context, usabillaKey: String, customVariables: Map<String, String>) {
        Usabilla.initialize(context = context, appKey = usabillaKey, customVariables = customVariables)
    }

    /**
     * Starts the SDK again on [activity], the screen its forms show over; the key and variables stay.
     */
    fun setup(activity: Activity) = Usabilla.initialize(context = activity)
}
