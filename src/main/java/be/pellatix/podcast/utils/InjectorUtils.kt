/*
 * Builds the MediaBrowserConnection, PodcastPlaybackController and ViewModelProvider.Factory
 * instances that screens use to create their view models. Every connection comes from
 * provideMediaBrowserConnection, which makes a new one on each call. Providers that take a
 * connection let the caller share one connection across several factories. Providers that take a
 * Context build their own connection. Within one call, a controller and its factory receive the
 * same connection, so separate calls never share one.
 */
package be.pellatix.podcast.utils

import android.content.ComponentName
import android.content.Context

import androidx.lifecycle.ViewModelProvider

import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.player.PodcastPlaybackController
import be.pellatix.podcast.service.MediaPlaybackService
import be.pellatix.podcast.ui.activity.main.PodcastActivityViewModel
import be.pellatix.podcast.ui.activity.main.fragment.PodcastFragmentViewModel
import be.pellatix.podcast.ui.activity.notification.PodcastNotificationViewModel
import be.pellatix.podcast.ui.activity.queue.fragment.QueueFragmentViewModel
import be.pellatix.podcast.ui.dialog.PodcastDialogViewModel
import be.pellatix.podcast.ui.mediacontrols.MediaControlsviewModel
import be.pellatix.podcast.ui.mini.PodcastMiniPlayerViewModel
import be.pellatix.podcast.ui.pip.PipViewModel
import be.pellatix.podcast.ui.playlist.PlaylistViewModel
import be.pellatix.podcast.ui.podcast.PodcastPlayerViewModel

/**
 * Static methods used to inject classes needed for various Activities and Fragments.
 */
object InjectorUtils {

    /**
     * Each call returns a new connection aimed at MediaPlaybackService in this app's package, so
     * two calls give two independent instances.
     */
    fun provideMediaBrowserConnection(context: Context): MediaBrowserConnection {
        return MediaBrowserConnection(
            context,
            ComponentName(context, MediaPlaybackService::class.java)
        )
    }

    /**
     * The controller wraps whatever connection it is given and does not create its own.
     */
    fun providePlaybackController(connection: MediaBrowserConnection): PodcastPlaybackController {
        return PodcastPlaybackController(connection)
    }

    /**
     * The caller-supplied connection is passed straight through, which lets one connection back
     * several factories.
     */
    fun providePodcastPlayerViewModel(
        connection: MediaBrowserConnection
    ): ViewModelProvider.Factory {
        return PodcastPlayerViewModel.Factory(connection)
    }

    fun providePlaylistViewModel(
        mediaId: String,
        connection: MediaBrowserConnection
    ): ViewModelProvider.Factory {
        return PlaylistViewModel.Factory(mediaId, connection)
    }

    fun provideMediaControlsViewModel(
        connection: MediaBrowserConnection
    ): ViewModelProvider.Factory {
        return MediaControlsviewModel.Factory(connection)
    }

    fun providePipViewModel(
        connection: MediaBrowserConnection
    ): ViewModelProvider.Factory {
        return PipViewModel.Factory(connection)
    }

    /**
     * A new connection is made here, so this factory shares nothing with factories from other
     * provider calls.
     */
    fun providePodcastFragmentViewModel(context: Context): ViewModelProvider.Factory {
        return PodcastFragmentViewModel.Factory(provideMediaBrowserConnection(context))
    }

    fun provideQueueFragmentViewModel(context: Context): ViewModelProvider.Factory {
        return QueueFragmentViewModel.Factory(provideMediaBrowserConnection(context))
    }

    fun providePodcastActivityViewModel(
        context: Context
    ): ViewModelProvider.Factory {
        // One connection is built and given to both the factory and the controller, so both work
        // through the same instance.
        val connection = provideMediaBrowserConnection(context)
        return PodcastActivityViewModel.Factory(
            connection,
            providePlaybackController(connection)
        )
    }

    fun providePodcastMiniPlayerViewModel(
        context: Context
    ): ViewModelProvider.Factory {
        return PodcastMiniPlayerViewModel.Factory(provideMediaBrowserConnection(context))
    }

    fun providePodcastDialogViewModel(context: Context): ViewModelProvider.Factory {
        // As with the activity factory, a single new connection is shared by this factory and its
        // controller.
        val connection = provideMediaBrowserConnection(context)
        return PodcastDialogViewModel.Factory(
            connection,
            providePlaybackController(connection)
        )
    }

    fun providePodcastNotificationViewModel(
        context: Context
    ): ViewModelProvider.Factory {
        // Unlike the activity and dialog providers, no playback controller is built here; the
        // factory receives only the connection.
        val mediaBrowserConnection = provideMediaBrowserConnection(context)
        return PodcastNotificationViewModel.Factory(
            mediaBrowserConnection
        )
    }
}
