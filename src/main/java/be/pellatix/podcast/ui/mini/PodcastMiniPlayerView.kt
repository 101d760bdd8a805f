/*
 * Shows the podcast mini player as a RelativeLayout that inflates its own layout and gets a
 * PodcastMiniPlayerViewModel from its context. Observers on that view model's playback state and
 * image URLs call updateState and updateUI. These show or hide the player and its container,
 * toggle the equalizer and loading views, reload the images and set up the touch handling. A tap
 * calls clickListener. A drag to the left fades the player and lowers the volume, and releasing
 * past maxWidth / dismissFactor stops playback. The touch fields dX, hasMoved and currentAlpha
 * carry state from one touch event to the next.
 */
package be.pellatix.podcast.ui.mini

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import be.pellatix.podcast.R
import be.pellatix.podcast.databinding.ViewPodcastMiniPlayerBinding
import be.pellatix.podcast.extensions.dp
import be.pellatix.podcast.extensions.getLifecycleOwner
import be.pellatix.podcast.extensions.setBlurredImageUrl
import be.pellatix.podcast.extensions.setImageUrl
import be.pellatix.podcast.extensions.vieWModelOfContext
import be.pellatix.podcast.model.PodcastInfo
import be.pellatix.podcast.utils.InjectorUtils
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class PodcastMiniPlayerView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    /**
     * Both stay null when the view is built with a null context, so every use below goes through a
     * null check.
     */
    var binding: ViewPodcastMiniPlayerBinding? = null
    var viewmodel: PodcastMiniPlayerViewModel? = null
    /**
     * Parent view that show() and hide() resize and toggle; nothing is resized until it is set.
     */
    var container: View? = null

    /**
     * Gap between the finger's rawX and the view's translation at ACTION_DOWN, so dragging keeps
     * the point that was first touched.
     */
    var dX: Float = 0f
    /**
     * Set once the drag passes 5 px either way; on ACTION_UP it decides between a tap and a swipe.
     */
    var hasMoved: Boolean = false
    var consumed: Boolean = false

    /**
     * Last state from the observer; updateState() falls back to it when called with no argument.
     */
    var currentState: PlaybackStateCompat? = null
    /**
     * Used until the first post in updateUI() replaces it with the measured width; it is the base
     * for the swipe threshold.
     */
    var maxWidth = 720

    init {
        if (context != null) {

            // Leaves the inflated root as the only child.
            this.removeAllViews()
            // Inflated without attaching so it can be added explicitly on the next step.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_podcast_mini_player,
                this,
                false
            )
            this.addView(binding?.root)

            viewmodel = createViewModel(context)
        }
    }

    fun createViewModel(context: Context): PodcastMiniPlayerViewModel {
        val vieWModelOfContext = vieWModelOfContext(
            context,
            InjectorUtils.providePodcastMiniPlayerViewModel(context)
        )

        val playerObserver = vieWModelOfContext[PodcastMiniPlayerViewModel::class.java]

        // The state is stored before updating so later calls to updateState() with no argument
        // reuse it.
        playerObserver.playbackState.observe(context.getLifecycleOwner()) { state -> currentState = state; updateState(currentState) }

        playerObserver.posterUrl.observe(context.getLifecycleOwner()) { updateUI() }
        playerObserver.imageUrl.observe(context.getLifecycleOwner()) { updateUI() }

        return playerObserver
    }

    fun updateState(playbackState: PlaybackStateCompat? = currentState) {
        // Other states leave the current visibility as it is.
        when (playbackState?.state) {
            PlaybackStateCompat.STATE_PLAYING -> setPlayingState()
            PlaybackStateCompat.STATE_PAUSED -> setPausedState()
            PlaybackStateCompat.STATE_BUFFERING -> setBufferingState()
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_NONE -> setStoppedState()
        }
        // A null state leaves the loading view unchanged but still refreshes the UI.
        if (playbackState != null) {
            setIsLoading(playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
        }

        updateUI()
    }

    private fun setIsLoading(isLoading: Boolean) {
        binding?.apply {
            this.loadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    fun setPlayingState() {
        show()

        binding?.apply {
            this.equalizer.visibility = View.VISIBLE
        }
    }

    fun setPausedState() {
        show()

        binding?.apply {
            this.equalizer.visibility = View.GONE
        }
    }

    fun setBufferingState() {
        show()
    }

    fun setStoppedState() {
        hide()

        binding?.apply {
            this.equalizer.visibility = View.GONE
        }
    }

    var clickListener: OnClickListener? = null
    /**
     * Threshold is maxWidth / dismissFactor in integer division, for example 720 / 4 = 180 px.
     */
    var dismissFactor = 4
    /**
     * Start value of the volume ramp on release.
     */
    var currentAlpha: Float = 1.0f

    /**
     * Each call installs a new touch listener that replaces the previous one.
     */
    fun updateUI() {
        binding?.apply {
            // Posted so that the width is read after layout has measured the root.
            root.post {
                maxWidth = root.measuredWidth
            }

            viewmodel?.apply {
                // Both images load from imageUrl; a posterUrl change only triggers this refresh.
                background.setBlurredImageUrl(this@apply.imageUrl.value)
                thumb.setImageUrl(this@apply.imageUrl.value, 12f)
            }

            miniplayer.setOnTouchListener { view, motionEvent ->
                val rawX = motionEvent.rawX
                // The mask removes the pointer index bits so multi-touch actions still match.
                when (motionEvent.action and MotionEvent.ACTION_MASK) {

                    MotionEvent.ACTION_DOWN -> {
                        dX = rawX - view.translationX
                        consumed = false
                        hasMoved = false
                    }

                    MotionEvent.ACTION_UP -> {
                        if (!hasMoved) clickListener?.onClick(view)
                        else if (abs(view.translationX) > (maxWidth / dismissFactor)) {
                            setStoppedState()
                            viewmodel?.invokeStop()
                        }
                        // The player always snaps back to full opacity and position, whether or
                        // not it was dismissed.
                        view.animate().alpha(1.0f).setDuration(200).start()
                        view.animate().translationX(0f).setDuration(200).start()

                        ValueAnimator.ofFloat(currentAlpha, 1.0f).setDuration(200).apply {
                            addUpdateListener { viewmodel?.setVolumeFromAlpha(it.animatedValue as Float) }
                        }.start()
                        currentAlpha = 1.0f
                    }

                    MotionEvent.ACTION_MOVE -> {
                        view.translationX = rawX - dX
                        // Movement of 5 px or less still counts as a tap.
                        if (view.translationX > 5.0F || view.translationX < -5.0F) {
                            hasMoved = true
                            consumed = true
                        }
                        // Only left drags fade; right drags just move the view.
                        if (view.translationX < 0f) {
                            // Fade out and lower the volume while swiping to the left
                            val alpha =
                                1 - abs(view.translationX) / (maxWidth / dismissFactor)
                            viewmodel?.setVolumeFromAlpha(alpha)
                            view.alpha = alpha
                            currentAlpha = alpha
                        }
                    }
                }
                // Returning true takes every event, so taps reach clickListener only through the
                // ACTION_UP branch.
                true
            }
        }
    }

    fun show() {
        container?.layoutParams?.also {
            it.height = LayoutParams.WRAP_CONTENT
            it.width = LayoutParams.WRAP_CONTENT
        }
        container?.visibility = View.VISIBLE
        binding?.root?.visibility = View.VISIBLE
        binding?.miniplayer?.visibility = View.VISIBLE
    }

    fun hide() {
        // A 1x1 size with GONE keeps the container in the hierarchy but invisible.
        container?.layoutParams?.also {
            it.height = 1
            it.width = 1
        }
        container?.visibility = View.GONE
        binding?.root?.visibility = View.GONE
        binding?.miniplayer?.visibility = View.GONE
    }

    /**
     * Null until the view model exists and has published podcast info.
     */
    fun getPodcastInfo(): PodcastInfo? = viewmodel?.podcastInfo?.value

    /**
     * Applies x and y as right and bottom margins through the dp extension and keeps the left and
     * top margins; a zero point, or a view with no binding, leaves the layout as it is.
     */
    fun setCustomMargin(margin: Point) {
        if (margin.x != 0 || margin.y != 0) {
            binding?.miniplayer?.let { miniPlayer ->

                (miniPlayer.layoutParams as? MarginLayoutParams)?.let { params ->
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        margin.x.dp(context),
                        margin.y.dp(context)
                    )
                    binding?.miniplayer?.requestLayout()
                }
            }
        }
    }
}
