/*
 * Turns the data of one received push message into an Android Notification.
 */
package nl.pellatix.edition.cloud.messaging.notifications.helper

import android.app.Notification
import nl.pellatix.edition.cloud.messaging.domain.model.NotificationDomainModel

interface NotificationBuilder {
    fun buildNotification(notification: NotificationDomainModel.PushEventData): Notification
}
