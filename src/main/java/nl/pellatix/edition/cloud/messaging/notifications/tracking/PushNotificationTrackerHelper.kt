/*
 * Reports push notification events through the injected TrackingDelegate, which the class also
 * implements by delegation and passes as itself to trackWithoutScopeWith. A shown event and an
 * open event carry the same notification fields from PushEventData. An open is tracked either by a
 * direct call or by reading the "push_event_data" parcelable extra from an activity's launch
 * intent. installAutoTrackingListener must be called on the application to turn on that automatic
 * check, and each call registers one more callback.
 */
package nl.pellatix.edition.cloud.messaging.notifications.tracking

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.common.ui.SimpleOnActivityCreatedCallback
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.TrackingEvent

internal class PushNotificationTrackerHelper(
    val application: Application,
    trackingDelegate: TrackingDelegate,
) : TrackingDelegate by trackingDelegate {
    fun installAutoTrackingListener(app: Application) {
        Tolbaaken.log("installAutoTrackingListener")
        // Every activity newly created in the app, not restored from saved state, has its launch
        // intent checked, so a screen opened from
        // a notification records an open without code of its own.
        app.registerActivityLifecycleCallbacks(object : SimpleOnActivityCreatedCallback() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A recreated activity, for example after rotation, keeps the same intent, so only
                // a fresh creation counts as an open; otherwise one tap would be tracked again on
                // every recreation.
                if (savedInstanceState == null) {
                    trackNotificationOpenedFromIntent(activity.intent)
                }
            }
        })
    }

    /**
     * Sends a "push" event with a "shown" marker; the title, message, tags and the two ids are
     * copied straight from the notification.
     */
    fun trackNotificationShown(notification: NotificationDomainModel.PushEventData) {
        trackWithoutScopeWith(
            FirebaseTrackingEvent(
                "event" to "push",
                "shown" to "shown",
                "title" to notification.title,
                "message" to notification.message,
                "tags" to notification.tags,
                "res_notif_id" to notification.resNotificationId,
                "reco_push_id" to notification.recoPushId,
            ),
            this,
        )
    }

    /**
     * Uses the same fields as the shown event, but the event name is "push_open" and it carries an
     * "open" marker.
     */
    fun trackNotificationOpened(notification: NotificationDomainModel.PushEventData) {
        trackWithoutScopeWith(
            FirebaseTrackingEvent(
                "event" to "push_open",
                "open" to "open",
                "title" to notification.title,
                "tags" to notification.tags,
                "message" to notification.message,
                "res_notif_id" to notification.resNotificationId,
                "reco_push_id" to notification.recoPushId,
            ),
            this,
        )
    }

    fun trackNotificationOpenedFromIntent(intent: Intent) {
        // Nothing is tracked when no PushEventData can be read, for example when the intent has no
        // such extra.
        getNotificationFromIntent(intent)?.let(::trackNotificationOpened)
    }

    fun getNotificationFromIntent(intent: Intent?): NotificationDomainModel.PushEventData? {
        // The class loader is set before reading so the bundle can rebuild a PushEventData; with a
        // null intent this step is skipped and the method returns null.
        intent?.setExtrasClassLoader(NotificationDomainModel.PushEventData::class.java.classLoader)

        // From API 33 the typed overload is used; older versions fall back to the deprecated
        // untyped call, whose type comes from the declared return type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(
                "push_event_data",
                NotificationDomainModel.PushEventData::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra("push_event_data")
        }
    }
}
