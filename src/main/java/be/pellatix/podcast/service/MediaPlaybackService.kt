package be.pellatix.podcast.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.MediaBrowserServiceCompat
import be.pellatix.podcast.R
import be.pellatix.podcast.notifications.MediaNotificationBuilder
import be.pellatix.podcast.player.McppPlaybackPreparer
import be.pellatix.podcast.service.catalog.PodcastCatalog
import be.pellatix.podcast.service.catalog.PodcastSource
import be.pellatix.podcast.tracking.OmnyTrackerListener
import be.pellatix.podcast.ui.activity.notification.PodcastNotificationActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.pellatix.videoplayer.amalia.player.PlayerManagerPool

/**
 * Plays podcast clips in the background: a media session over ExoPlayer, prepared by media id from
 * the Omny catalog, which is also the browse tree; a notification while playing and a pause when
 * the audio becomes noisy.
 */
class MediaPlaybackService : MediaBrowserServiceCompat() {

    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaController: MediaControllerCompat
    lateinit var notificationManager: NotificationManagerCompat
    lateinit var mediaNotificationBuilder: MediaNotificationBuilder
    lateinit var becomingNoisyReceiver: BecomingNoisyReceiver
    var isForegroundService = false

    private lateinit var catalog: PodcastCatalog
    private lateinit var podcastSource: PodcastSource
    private lateinit var exoPlayer: SimpleExoPlayer
    private lateinit var mediaSessionConnector: MediaSessionConnector

    override fun onCreate() {
        super.onCreate()
        mediaSession = MediaSessionCompat(this, "MediaPlaybackService").apply {
            isActive = true
            // A tap on the notification opens the podcast dialog of what plays
            setSessionActivity(
                PendingIntent.getActivity(
                    this@MediaPlaybackService, 0, Intent(this@MediaPlaybackService, PodcastNotificationActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        sessionToken = mediaSession.sessionToken
        notificationManager = NotificationManagerCompat.from(this)
        catalog = PodcastCatalog(this, this)
        podcastSource = PodcastSource(catalog)
        mediaNotificationBuilder = MediaNotificationBuilder(this, catalog)
        becomingNoisyReceiver = BecomingNoisyReceiver(this, mediaSession.sessionToken)
        mediaController = MediaControllerCompat(this, mediaSession).apply {
            registerCallback(NotificationControllerCallback())
        }

        exoPlayer = SimpleExoPlayer.Builder(this).build().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).setUsage(C.USAGE_MEDIA).build(),
                true
            )
        }
        exoPlayer.addAnalyticsListener(OmnyTrackerListener(this, exoPlayer))
        // the video SDK stops this player with its own (stopAllIncludingPodcast, stopOthers)
        PlayerManagerPool.podcastPlayer = exoPlayer
        mediaSession.setExtras(Bundle().apply {
            putInt("be.pellatix.podcast.PARAM_EXTRA_AUDIO_SESSION", exoPlayer.audioSessionId)
        })

        val mcppPreparer = McppPlaybackPreparer(podcastSource, exoPlayer, DefaultDataSource.Factory(this), ConcatenatingMediaSource())
        val preparer = object : MediaSessionConnector.PlaybackPreparer by mcppPreparer {
            override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
                loadPrograms()
                mcppPreparer.onPrepareFromMediaId(mediaId, playWhenReady, extras)
            }
        }
        mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
            setPlayer(exoPlayer)
            setPlaybackPreparer(preparer)
            // The session's metadata is the catalog's entry of the clip that plays (the tag of its
            // media item is the clip's description).
            setMediaMetadataProvider { player ->
                val mediaId = (player.currentMediaItem?.localConfiguration?.tag as? MediaDescriptionCompat)?.mediaId
                synchronized(catalog.lock) { mediaId?.let { catalog["__CLIPS__"]?.get(it) } } ?: MediaMetadataCompat.Builder().build()
            }
            setCustomActionProviders(
                PlayerSettingActionProvider("be.pellatix.podcast.service.SET_PLAYBACK_SPEED") { player, extras ->
                    player.setPlaybackSpeed(extras.getFloat("be.pellatix.podcast.service.PLAYBACK_SPEED", 1f))
                },
                PlayerSettingActionProvider("be.pellatix.podcast.service.SET_VOLUME") { player, extras ->
                    player.volume = extras.getFloat("be.pellatix.podcast.service.VOLUME", 1f)
                }
            )
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot("/", null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // The catalog's flags key holds 1 (browsable) for programs and playlists and 2 (playable)
        // for clips, the same values as the MediaItem flags.
        val children = synchronized(catalog.lock) { catalog[parentId]?.values?.toList() }.orEmpty()
        result.sendResult(children.map {
            MediaBrowserCompat.MediaItem(
                it.description,
                it.getLong("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_UAMP_FLAGS").toInt()
            )
        }.toMutableList())
    }

    /**
     * Refreshing a playlist loads its details and clips; subscribers of the playlist hear when they
     * change.
     */
    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        val mediaId = extras?.getString("be.pellatix.podcast.service.MCPP_MEDIA_ID")
        if (action == "be.pellatix.podcast.service.MCPP_REFRESH_PLAYLIST" && mediaId != null) {
            loadPrograms()
            podcastSource.loadPlaylist(mediaId) {}
            result.sendResult(null)
        } else {
            result.sendError(null)
        }
    }

    /**
     * The programmes load when a clip or playlist is first asked for, as the organisation is known only then
     * (showPodcast sets it), not yet when the app's first screen binds this service for its mini-player.
     */
    private fun loadPrograms() {
        if (podcastSource.state == PodcastSource.STATE_CREATED) podcastSource.loadPrograms()
    }

    override fun onDestroy() {
        becomingNoisyReceiver.unregister()
        mediaSession.isActive = false
        mediaSession.release()
        mediaSessionConnector.setPlayer(null)
        exoPlayer.release()
        PlayerManagerPool.podcastPlayer = null
        podcastSource.disposable.clear()
        super.onDestroy()
    }

    /**
     * Keeps the notification and the foreground state in step with the playback state.
     */
    inner class NotificationControllerCallback : MediaControllerCompat.Callback() {
        var previousState: Int = PlaybackStateCompat.STATE_NONE

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.updateNotification(this, this@MediaPlaybackService)
        }
    }

    private class PlayerSettingActionProvider(
        private val action: String,
        private val apply: (Player, Bundle) -> Unit
    ) : MediaSessionConnector.CustomActionProvider {
        override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
            extras?.let { apply(player, it) }
        }

        override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction =
            PlaybackStateCompat.CustomAction.Builder(action, action, R.drawable.ic_podcast_notification).build()
    }
}
