/*
 * Builds the media-style "now playing" notification for a media session. On Android O and later it
 * first makes sure a low-importance channel exists. It then reads metadata and playback state
 * through a controller made from the session token, picks a pause or play action plus a stop
 * action, and gets the large icon from the catalog. Creating a builder cancels any notification
 * already posted under NOW_PLAYING_NOTIFICATION. Any exception during building is printed and
 * becomes a null result, so callers must handle null.
 */
package be.pellatix.podcast.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import be.pellatix.podcast.R
import be.pellatix.podcast.service.catalog.PodcastCatalog

class MediaNotificationBuilder(
        private val context: Context,
        private val catalog: PodcastCatalog
) {
    /**
     * Each action is created once per builder and wraps a media-button pending intent that
     * delivers the matching PlaybackStateCompat action to the session through MediaButtonReceiver.
     */
    private val playAction = NotificationCompat.Action(R.drawable.ic_notification_play, context.getString(R.string.label_play), MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY))
    private val pauseAction = NotificationCompat.Action(R.drawable.ic_notification_pause, context.getString(R.string.label_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE))
    private val stopAction = NotificationCompat.Action(R.drawable.ic_notification_close, context.getString(R.string.label_stop), MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))

    /**
     * A single stop intent serves as both the cancel button and the delete intent, so dismissing
     * the notification also sends stop.
     */
    private val stopPendingIntent: PendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    private val notificationManager: NotificationManager

    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears a notification left under the same id before any new one is built.
        notificationManager.cancel(NOW_PLAYING_NOTIFICATION)
    }

    fun buildNotification(token: MediaSessionCompat.Token): Notification? {
        try {
            if (shouldCreateNowPlayingChannel()) {
                createNowPlayingChannel()
            }
            val controller = MediaControllerCompat(context, token)
            // If the session has no metadata yet, this throws, and the catch below returns null
            // instead of a notification.
            val mediaDescription = controller.metadata.description
            val playbackState = controller.playbackState
            val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            // Buffering counts as playing, so pause shows while a clip loads. Otherwise play
            // appears only if ACTION_PLAY is advertised, or ACTION_PLAY_PAUSE is advertised while
            // paused, because && binds tighter than ||. For example, a stopped state with only
            // ACTION_PLAY_PAUSE gets no play action.
            if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                notificationBuilder.addAction(pauseAction)
            } else if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                    playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
                notificationBuilder.addAction(playAction)
            }
            // Stop is added in every case, so the notification carries one or two actions in the
            // order they were added.
            notificationBuilder.addAction(stopAction)

            val mediaStyle = MediaStyle()
            mediaStyle.setMediaSession(token)
            // The indices refer to the order of the addAction calls above.
            mediaStyle.setShowActionsInCompactView(0, 1) // show the first two actions in compact view
            mediaStyle.setShowCancelButton(true) // show a cancel button that sends the stop intent
            mediaStyle.setCancelButtonIntent(stopPendingIntent)

            // The template turns the icon Uri into its string form, which is the key passed to
            // getClipBitmap.
            val clipIconUrl = "${mediaDescription.iconUri}"
            val largeIcon = catalog.getClipBitmap(clipIconUrl)
            // The content intent opens the session's activity. Public visibility shows the
            // controls on the lock screen. Only-alert-once keeps repeated posts for state changes
            // from alerting again.
            notificationBuilder.setStyle(mediaStyle)
                    .setContentIntent(controller.sessionActivity)
                    .setSmallIcon(R.drawable.ic_podcast_notification)
                    .setContentTitle(mediaDescription.title)
                    .setLargeIcon(largeIcon)
                    .setDeleteIntent(stopPendingIntent)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
            return notificationBuilder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    /**
     * The SDK check runs first and short-circuits, so the O-only channel lookup is never reached
     * on older devices.
     */
    private fun shouldCreateNowPlayingChannel(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun nowPlayingChannelExists() = notificationManager.getNotificationChannel(CHANNEL_ID) != null

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNowPlayingChannel() {
        // Low importance lets the channel post without sound.
        val channel = NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW)
                .apply {
                    description = context.getString(R.string.notification_channel_description)
                }
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "be.pellatix.podcast.channel"
        const val NOW_PLAYING_NOTIFICATION = 45881
        private val TAG = MediaNotificationBuilder::class.java.simpleName
    }
}
