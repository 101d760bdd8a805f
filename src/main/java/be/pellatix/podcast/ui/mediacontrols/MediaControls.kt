/*
 * A FrameLayout that shows audio playback controls and keeps a seek bar in step with a media view
 * model. Nothing is observed until setMediaBrowserConnection is called; it builds the view model,
 * attaches LiveData observers for playback state, duration, position, backlight and enabled state,
 * and binds the model to the layout. A full refresh resets the seek bar's max and progress, while
 * position ticks only move progress during playback. A user drag sets isSeeking so ticks are
 * ignored, and letting go seeks the model to the chosen point.
 */
package be.pellatix.podcast.ui.mediacontrols

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.lifecycle.LifecycleOwner
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.databinding.AudioControlsBinding
import be.pellatix.podcast.extensions.vieWModelOfContext
import be.pellatix.podcast.ui.view.MarkerSeekbar
import be.pellatix.podcast.utils.InjectorUtils

class MediaControls @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

  /**
   * Construction throws a plain Exception when neither lookup yields a LifecycleOwner.
   */
  val binding = AudioControlsBinding.inflate(LayoutInflater.from(context), this, true)
    .apply {
      // The owner is either the context itself or the base context of a themed wrapper
      lifecycleOwner =
        context as? LifecycleOwner ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
    }
  var model: MediaControlsviewModel? = null
  var listener: ((Boolean) -> Unit)? = null
  /**
   * True only between onStartTrackingTouch and onStopTrackingTouch, so position ticks cannot move
   * the thumb away from the user's finger.
   */
  var isSeeking = false
  var _mediaBrowserConnection: MediaBrowserConnection? = null

  init {
    binding.progressSeeker.setOnSeekBarChangeListener(this)
  }

  fun setMediaBrowserConnection(connection: MediaBrowserConnection) {
    // Passing the same connection again returns early, so observers are not registered a second
    // time.
    if (connection == this._mediaBrowserConnection) return

    this._mediaBrowserConnection = connection

    val model = vieWModelOfContext(context, InjectorUtils.provideMediaControlsViewModel(connection))
      .get(MediaControlsviewModel::class.java)
      .apply {
        // Both playback state and duration trigger a full refresh, because the seek bar's max
        // comes from the duration.
        playbackState.observe(
          context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
        ) {
          if (it != null) {
            onPlaybackStateChanged()
          }
        }
        durationValue.observe(
          context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
        ) {
          if (it != null) {
            onPlaybackStateChanged()
          }
        }

        positionValue.observe(
          context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
        ) {
          if (it != null) {
            updatePosition(it)
          }
        }

        backlightOn.observe(
          context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
        ) {
          // A null backlight value is passed on as false.
          listener?.invoke(it ?: false)
        }

        controlsEnabled.observe(
          context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner ?: throw Exception()
        ) {
          val enabled = it ?: false
          binding.backlightImageButton.isEnabled = enabled
          binding.forwardImageButton.isEnabled = enabled
          binding.playPauseImageButton.isEnabled = enabled
          binding.reverseImageButton.isEnabled = enabled
          binding.speedImageButton.isEnabled = enabled
          // When disabled, the time labels and seek bar are removed from layout, not just greyed
          // out.
          binding.durationTextView.visibility = if (enabled) View.VISIBLE else View.GONE
          binding.currentPositionTextView.visibility = if (enabled) View.VISIBLE else View.GONE
          binding.progressSeeker.visibility = if (enabled) View.VISIBLE else View.GONE
        }
      }

    this.model = model
    binding.model = model
    // Syncs the seek bar right away from whatever values the model already holds.
    onPlaybackStateChanged()
  }

  fun updatePosition(position: Long) {
    val playbackState = model?.playbackState?.value
    // Ticks are ignored when paused, stopped or while the user is dragging.
    if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING && !isSeeking) {
      // Example: max 60000, position 59000, speed 2.0 gives 500, so progress moves; a position of
      // 60000 or more gives 0 or less and the tick is dropped.
      val timeRemaining = ((binding.progressSeeker.max - position) / playbackState.playbackSpeed).toInt()
      if (timeRemaining <= 0) return
      binding.progressSeeker.progress = position.toInt()
    }
  }

  fun onPlaybackStateChanged() {
    val playbackState = model?.playbackState?.value
    if (playbackState != null) {
      val position = playbackState.position.toInt()
      // With no duration yet, max falls back to 0. The max is set first, so the position is not
      // clamped to the old one.
      binding.progressSeeker.max = model?.durationValue?.value?.toInt() ?: 0
      binding.progressSeeker.progress = position
    }
  }

  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

  override fun onStartTrackingTouch(seekBar: SeekBar?) {
    isSeeking = true
  }

  override fun onStopTrackingTouch(seekBar: SeekBar?) {
    isSeeking = false
    // Seeks only on release, using progress in the same units as the duration-based max.
    seekBar?.progress?.let {
      model?.seekTo(it.toLong())
    }
  }

  /**
   * Replaces any earlier listener; it receives each backlightOn value.
   */
  fun onBacklightChanged(itemChangedListener: (Boolean) -> Unit) {
    this.listener = itemChangedListener
  }
}
