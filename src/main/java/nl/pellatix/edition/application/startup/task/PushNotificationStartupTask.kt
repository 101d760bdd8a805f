package nl.pellatix.edition.application.startup.task

import android.app.Application
import nl.pellatix.edition.cloud.messaging.notifications.tracking.PushNotificationTrackerHelper
import nl.pellatix.edition.startup.StartupTask

/**
 * Tracks each push notification the user opens: every activity started from one reports it.
 */
class PushNotificationStartupTask internal constructor(
    private val application: Application,
    private val pushNotificationTrackerHelper: PushNotificationTrackerHelper,
) : StartupTask {

    override fun onStartup() {
        pushNotificationTrackerHelper.installAutoTrackingListener(application)
    }
}
