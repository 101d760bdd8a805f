/*
 * Narrows NotificationManagerCompat to two operations behind an interface: posting notifications
 * and creating channels. The factory wraps a compat manager built from the application context,
 * and the private implementation forwards each call unchanged.
 */
package nl.pellatix.edition.domain.push

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context

import androidx.core.app.NotificationManagerCompat

interface SimpleNotificationManagerWrapper {

    companion object {
        /**
         * Taking the application context keeps the wrapper from holding on to an activity or
         * service context.
         */
        fun from(context: Context): SimpleNotificationManagerWrapper =
            SimpleNotificationManagerWrapperImpl(NotificationManagerCompat.from(context.applicationContext))
    }

    fun notify(id: Int, notification: Notification)

    fun createNotificationChannel(channel: NotificationChannel)

    private class SimpleNotificationManagerWrapperImpl(private val compat: NotificationManagerCompat) :
        SimpleNotificationManagerWrapper {

        override fun notify(id: Int, notification: Notification) {
            compat.notify(id, notification)
        }

        override fun createNotificationChannel(channel: NotificationChannel) {
            compat.createNotificationChannel(channel)
        }
    }
}
