package be.pellatix.podcast.service

import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.content.ContextCompat

/**
 * startForeground, notify and cancel all use this id, so they act on one notification.
 */
private const val NOW_PLAYING_NOTIFICATION = 45881

/**
 * Handles updating the currently playing [MediaMetadataCompat] to the
 * [NotificationManager], and updating the service to foreground state, if necessary.
 */
internal fun PlaybackStateCompat.updateNotification(callback: MediaPlaybackService.NotificationControllerCallback,service: MediaPlaybackService) {
    val updatedState = this.state

    // Only update the notification when the playback state changed
    if (callback.previousState != updatedState) {
        callback.previousState = updatedState
        // Without metadata there is nothing to show. The old notification is cancelled and active
        // states only register the noisy receiver.
        val notification = if (service.mediaController.metadata != null) {
            service.mediaNotificationBuilder.buildNotification(service.mediaSession.sessionToken)
        } else {
            service.notificationManager.cancel(NOW_PLAYING_NOTIFICATION)
            null
        }

        when (updatedState) {
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING-> {
                service.becomingNoisyReceiver.register()

                if (notification != null) {
                    // Android expects startForeground soon after startForegroundService. Both run
                    // once, guarded by isForegroundService.
                    if (!service.isForegroundService) {
                        /**
                         * This may look strange, but the documentation for [Service.startForeground]
                         * notes that "calling this method does *not* put the service in the started
                         * state itself, even though the name sounds like it."
                         */
                        ContextCompat.startForegroundService(
                            service.applicationContext,
                            Intent(service.applicationContext, service::class.java)
                        )
                        service.startForeground(NOW_PLAYING_NOTIFICATION, notification)
                        service. isForegroundService = true
                    }
                    // Refreshes the notification on every tracked state change, even when the
                    // service is already in the foreground.
                    service.notificationManager.notify(NOW_PLAYING_NOTIFICATION, notification)
                }
            }
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_STOPPED -> {
                // false keeps the notification while leaving the foreground. The next line removes
                // it explicitly.
                service.stopForeground(false)
                service.notificationManager.cancel(NOW_PLAYING_NOTIFICATION)
                service.becomingNoisyReceiver.unregister()
                // Only a service that was promoted stops itself. States not listed above leave
                // everything untouched.
                if(service.isForegroundService) {
                    service.isForegroundService = false
                    service.stopSelf()
                }
            }
        }
    }
}
