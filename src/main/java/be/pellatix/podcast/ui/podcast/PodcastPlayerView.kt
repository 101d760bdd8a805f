/*
 * Shows the podcast player by inflating its layout and finding a lifecycle owner from its context.
 * Once a media browser connection is supplied, it fetches a player view model, observes its
 * playback state, image and poster, and binds the model to the layout. Readiness drives a
 * grayscale value animation between 1.0 and 0.2. The media controls' backlight callback drives a
 * color animation between transparent and translucent black. The view must be created from a
 * LifecycleOwner context, or from a ContextThemeWrapper whose base context is one, or construction
 * throws.
 */
package be.pellatix.podcast.ui.podcast

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import be.pellatix.podcast.R
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.databinding.PodcastBinding
import be.pellatix.podcast.extensions.setImageUrl
import be.pellatix.podcast.extensions.vieWModelOfContext
import be.pellatix.podcast.ui.activity.base.PodcastBaseActivity
import be.pellatix.podcast.ui.mediacontrols.MediaControls
import be.pellatix.podcast.utils.InjectorUtils

class PodcastPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleObserver {

    /**
     * The owner lookup checks the context itself first, then the base context of a theme wrapper;
     * any other context throws.
     */
    private val binding =
        PodcastBinding.inflate(LayoutInflater.from(context), this, true).apply {
            lifecycleOwner =
                (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
                else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                    ?: throw Exception()
        }

    private val colorFrom = ContextCompat.getColor(context, android.R.color.transparent)
    /**
     * Black at alpha 120 out of 255, the end color of the backlight animation.
     */
    private val colorTo = Color.argb(120, 0, 0, 0)

    private val colorAnimation =
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            colorFrom,
            colorTo
        ).apply {
            addUpdateListener {
            }
        }

    private var isReady = false

    /**
     * Runs from 1.0 down to 0.2 when started, and back toward 1.0 when reversed.
     */
    private val grayscaleAnimation = ValueAnimator.ofFloat(1.0f, 0.2f).apply {
        duration = 300 // milliseconds
        addUpdateListener {
        }
    }

    private var mediaBrowserConnection: MediaBrowserConnection? = null
    private var mediaId: String? = null

    /**
     * Registers this view on the owner's lifecycle and throws if no owner is found.
     */
    init {
        (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
        else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
            ?.lifecycle
            ?.addObserver(this) ?: throw Exception()

        // When the controls become visible, the overlay fades back toward transparent; hiding them
        // starts the fade toward dark.
        findViewById<MediaControls>(R.id.media_controls).onBacklightChanged { visible ->
            if (visible) {
                animateBack()
            } else {
                animateBacklight()
            }
        }

        // The image starts in the disabled state until playback reports ready.
        animateImageDisabled()
    }

    /**
     * Only a non-null URL on a PodcastBaseActivity context reaches the activity; in every other
     * case the call is ignored.
     */
    private fun setBlurredBackground(posterUrl: String?) {
        if (posterUrl != null && context is PodcastBaseActivity<*, *>) {
            (context as PodcastBaseActivity<*, *>).setBackgroundImageUrl(posterUrl, true)
        }
    }

    /**
     * Must be called before the view shows any data, since the model and its observers are set up
     * only here. Each call registers the observers again.
     */
    fun setMediaBrowserConnection(connection: MediaBrowserConnection) {
        mediaBrowserConnection = connection
        preparePodcast()
    }

    private fun preparePodcast() {
        mediaBrowserConnection?.let { mediaBrowserConnection ->
            vieWModelOfContext(mediaBrowserConnection.context, InjectorUtils.providePodcastPlayerViewModel(mediaBrowserConnection))
                .get(PodcastPlayerViewModel::class.java).apply {

                    this.playbackState.observe(
                        (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
                        else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                            ?: throw Exception()
                    ) {
                        // Ready means any state other than NONE or BUFFERING, so PLAYING gives
                        // true and BUFFERING gives false. A null state gives null, which never
                        // equals isReady, so it is stored as false and the disabled animation
                        // restarts.
                        val ready = it?.let { it.state != PlaybackStateCompat.STATE_NONE && it.state != PlaybackStateCompat.STATE_BUFFERING }
                        if (isReady != ready) {
                            isReady = ready ?: false
                            if (isReady) {
                                animateImageEnabled()
                            } else {
                                animateImageDisabled()
                            }
                        }
                    }

                    this.queue.observe(
                        (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
                        else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                            ?: throw Exception()
                    ) { songs ->

                    }

                    this.imageUrl.observe(
                        (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
                        else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                            ?: throw Exception()
                    ) { imageUrl ->
                        findViewById<ImageView>(R.id.image).setImageUrl(imageUrl, 4.0f)
                    }

                    this.posterUrl.observe(
                        (if (this@PodcastPlayerView.context is LifecycleOwner) this@PodcastPlayerView.context as LifecycleOwner
                        else (this@PodcastPlayerView.context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner)
                            ?: throw Exception()
                    ) { posterUrl ->
                        setBlurredBackground(posterUrl)
                    }

                    // Passes a stored media id to the model only when one has been set.
                    this@PodcastPlayerView.mediaId?.let { mediaId -> this.setMediaId(mediaId) }

                    // Gives the layout the model whose LiveData the observers above follow.
                    binding.model = this
                }
        }
    }

    private fun animateImageEnabled() {
        // reverse plays the grayscale value from wherever it currently is back toward 1.0.
        grayscaleAnimation.reverse()
    }

    private fun animateImageDisabled() {
        grayscaleAnimation.start()
    }

    private fun animateBacklight() {
        colorAnimation.start()
    }

    private fun animateBack() {
        colorAnimation.reverse()
    }
}
