/*
 * Sends analytics events for push notifications, both when one is shown and when one is opened. A
 * notification travels to the opened activity as a parcelable extra under "notification_data",
 * written by addDataToIntent and read back by getNotificationFromIntent. The lifecycle callback
 * installed at startup uses that read to detect and report opens. Each tracking method tries the
 * notification subtypes in turn with safe casts and dispatches the matching event, with goal
 * alerts getting a dedicated open event that carries their richer fields.
 */
package nl.pellatix.edition.domain.push

import android.app.Application
import android.content.Intent

import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.newPushGoalAlertOpenEvent
import nl.pellatix.edition.domain.analytics.events.newPushOpenEvent
import nl.pellatix.edition.domain.analytics.events.newPushShowEvent

object NotificationTrackerHelper {

    /**
     * Each call registers another callback, so this should run once for the application before
     * notification-opened activities are created.
     */
    fun installAutoTrackingListener(application: Application) {
        application.registerActivityLifecycleCallbacks(OnActivityCreatedCallback { activity, savedInstanceState ->
            if (null == savedInstanceState) {
                if (wasOpenedFromNotification(activity.intent)) {
                    trackNotificationOpened(ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(activity.applicationContext), activity.intent)
                }
            }
        })
    }

    /**
     * The elvis chain stops at the first cast that succeeds. Goal alerts report their text field,
     * while the other types report their message fields. A notification of any other subtype falls
     * through every cast, and no event is sent.
     */
    fun trackNotificationShown(analyticsDispatcher: AnalyticsDispatcher, notification: PellatixNotification) {
        ((notification as? PellatixNotification.OpenArticleNotification)?.let {
            analyticsDispatcher.newPushShowEvent(it.message, it.tagsJson)
        } ?: (notification as? PellatixNotification.OpenEditionNotification)?.let {
            analyticsDispatcher.newPushShowEvent(it.message, it.tagsJson)
        } ?: (notification as? PellatixNotification.GoalAlertNotification)?.let {
            analyticsDispatcher.newPushShowEvent(it.text, it.tagsJson)
        } ?: (notification as? PellatixNotification.EomPublishedNotification)?.let {
            analyticsDispatcher.newPushShowEvent(it.eventMessage, it.tagsJson)
         }).exhaustive
    }

    /**
     * When the intent carries no notification, every cast fails on null and nothing is dispatched.
     */
    fun trackNotificationOpened(dispatcher: AnalyticsDispatcher, intent: Intent) {
        getNotificationFromIntent(intent).let { notification ->
            return@let ((notification as? PellatixNotification.OpenArticleNotification)?.let {
                dispatcher.newPushOpenEvent(it.message, it.tagsJson)
            } ?: (notification as? PellatixNotification.OpenEditionNotification)?.let {
                dispatcher.newPushOpenEvent(it.message, it.tagsJson)
            } ?: (notification as? PellatixNotification.EomPublishedNotification)?.let {
                dispatcher.newPushOpenEvent(it.eventMessage, it.tagsJson)
            } ?: (notification as? PellatixNotification.GoalAlertNotification)?.let {
                dispatcher.newPushGoalAlertOpenEvent(
                    it.deepLink,
                    it.resNotificationId,
                    it.title,
                    it.imageUrl,
                    it.videoUrl,
                    it.tagsJson
                )
            }).exhaustive
        }
    }

    /**
     * A null intent, a missing extra or an extra that does not unparcel as a PellatixNotification
     * all give false.
     */
    fun wasOpenedFromNotification(intent: Intent?): Boolean {
        return getNotificationFromIntent(intent) != null
    }

    /**
     * The key must match the one read back in getNotificationFromIntent, or opens from this intent
     * go untracked.
     */
    fun addDataToIntent(notification: PellatixNotification, intent: Intent) {
        intent.putExtra("notification_data", notification)
    }

    private fun getNotificationFromIntent(intent: Intent?): PellatixNotification? {
        // Sets the class loader so the PellatixNotification parcelable can be unmarshalled from
        // the extras. Without it, reading the extra can fail to find the class.
        val bundle = intent?.apply {
            setExtrasClassLoader(PellatixNotification::class.java.classLoader)
        }
        // Returns null when the intent is null or has no extra under this key.
        return bundle?.getParcelableExtra<PellatixNotification>("notification_data")
    }
}
