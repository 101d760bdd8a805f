/*
 * Turns the state of a media browser connection into LiveData for a player screen, and sends
 * button presses back as transport commands. At construction it observes the connection's playback
 * state, current metadata and connection flag with observeForever. It also starts a main-thread
 * poll that republishes the playback position every 100 ms. Both data observers feed
 * updateMetadata, which posts title, artwork, chapters, duration, position, the enable flag and
 * the play/pause icon; derived LiveData then format these for display. onCleared detaches the
 * three observers and stops the poll.
 */
package be.pellatix.podcast.ui.mediacontrols

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import be.pellatix.podcast.R
import be.pellatix.podcast.client.EMPTY_PLAYBACK_STATE
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.client.NOTHING_PLAYING
import be.pellatix.podcast.extensions.toUri
import be.pellatix.podcast.livedata.DistinctMutableLiveData
import be.pellatix.podcast.model.Chapter
import be.pellatix.podcast.ui.view.MarkerSeekbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MediaControlsviewModel(private val mediaBrowserConnection: MediaBrowserConnection) : ViewModel() {

    /**
     * Null until the connection reports connected; every command below is silently skipped while
     * it is null.
     */
    private var transportControls: MediaControllerCompat.TransportControls? = null
    /**
     * Guards the self-rescheduling poll; once cleared, the pending tick runs but posts no further
     * tick.
     */
    private var updatePosition = true
    /**
     * Bound to the main looper, so the poll reads LiveData values on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val _currentSpeed = DistinctMutableLiveData<Float>().apply { value = 1f }
    private val _positionValue = DistinctMutableLiveData<Long>()
    private val _durationValue = DistinctMutableLiveData<Long>()
    /**
     * Also public as a mutable field; the backlight click listener toggles it.
     */
    val _backlightOn = DistinctMutableLiveData<Boolean>().apply { value = false }
    private val _playbackIcon = DistinctMutableLiveData<Int>()
    private val _artworkImage = DistinctMutableLiveData<String>()
    private val _title = DistinctMutableLiveData<String>()
    private val _subTitle = DistinctMutableLiveData<String>()
    /**
     * Starts visible and is hidden only once updateMetadata has run.
     */
    private val _loaderVisibility = DistinctMutableLiveData<Int>().apply { value = View.VISIBLE }
    private var _playbackState = DistinctMutableLiveData<PlaybackStateCompat>()
    /**
     * Controls stay disabled until a state other than STATE_NONE arrives.
     */
    private var _controlsEnabled = DistinctMutableLiveData<Boolean>().apply { value = false }
    private val _chapters =
        DistinctMutableLiveData<List<Chapter>>().apply { value = listOf() }

    val currentSpeed: LiveData<Float> = _currentSpeed
    val positionValue: LiveData<Long> = _positionValue
    val durationValue: LiveData<Long> = _durationValue
    val backlightOn: LiveData<Boolean> = _backlightOn
    val playbackIcon: LiveData<Int> = _playbackIcon
    val artworkImage: LiveData<String> = _artworkImage
    val title: LiveData<String> = _title
    val subTitle: LiveData<String> = _subTitle
    val playbackState: LiveData<PlaybackStateCompat> = _playbackState
    val controlsEnabled: LiveData<Boolean> = _controlsEnabled
    val chapters: LiveData<List<Chapter>> = _chapters

    /**
     * Converts each chapter's hh:mm:ss position string into milliseconds for a seekbar marker,
     * e.g. "01:02:03" gives (3600 + 120 + 3) * 1000 = 3723000; a string that does not parse makes
     * SimpleDateFormat throw ParseException.
     */
    val markers = chapters.map { chapterList ->
        chapterList.map { chapterItem ->
            val sdf = SimpleDateFormat("hh:mm:ss", Locale.getDefault())

            val date = sdf.parse(chapterItem.position)
            val cal = Calendar.getInstance()
            cal.time = date
            val hours = cal.get(Calendar.HOUR) * 3600
            val minutes = cal.get(Calendar.MINUTE) * 60
            val seconds = cal.get(Calendar.SECOND)
            val milliseconds = (hours + minutes + seconds) * 1000L
            MarkerSeekbar.Marker(milliseconds, chapterItem.name)
        }
    }

    /**
     * Milliseconds are truncated to whole seconds before formatting, e.g. 125999 ms becomes 125 s,
     * shown as "02:05".
     */
    val position = positionValue.map {
        formatSeconds(it.div(1000))
    }

    val duration = _durationValue.map {
        formatSeconds(it.div(1000))
    }

    /**
     * Rounds to one decimal through rint, which rounds halves to even: 1.25 * 10 = 12.5 becomes
     * 12, shown as "1.2".
     */
    val playbackSpeed = currentSpeed.map { speed ->
        (Math.rint(
            speed.times(10).toDouble()
        ).toFloat() / 10).toString()
    }

    /**
     * Minutes are not folded into hours, so 3725 s shows as "62:05".
     */
    fun formatSeconds(s: Long): String =
        String.format("%02d:%02d", (s / 60).toInt(), (s % 60).toInt())

    /**
     * Does nothing while not connected.
     */
    fun seekTo(position: Long) {
        transportControls?.seekTo(position)
    }

    override fun onCleared() {
        super.onCleared()
        // The connection's LiveData hold these observers forever, so without removal they would
        // keep calling into this cleared view model.
        mediaBrowserConnection.playbackState.removeObserver(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.removeObserver(mediaMetadataObserver)
        mediaBrowserConnection.isConnected.removeObserver(connectedObserver)
        updatePosition = false
    }

    /**
     * Updates the UI from the given playback state and podcast metadata.
     */
    fun updateMetadata(
        state: PlaybackStateCompat,
        metaData: MediaMetadataCompat
    ) {
        // postValue lets this run off the main thread; several posts before dispatch keep only the
        // last value.
        _title.postValue(metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        _subTitle.postValue(metaData.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
        _artworkImage.postValue(metaData.getString(MediaMetadataCompat.METADATA_KEY_ART_URI).toUri().toString())

        // Chapters arrive as a JSON array under a custom metadata key, and an absent key yields an
        // empty list; the TypeToken keeps the List<Chapter> element type that a plain class
        // literal would lose.
        val chapterActions = metaData.getString("be.pellatix.podcast.extensions.mcpp.media.METADATA_KEY_MCPP_CHAPTERS")?.let { readJson ->
            val chapterType = object : TypeToken<List<Chapter>>() {}.type
            Gson().fromJson<List<Chapter>>(readJson, chapterType)
        } ?: listOf()
        _chapters.postValue(chapterActions)

        // Any state other than STATE_NONE enables the controls.
        _controlsEnabled.postValue(state.state != PlaybackStateCompat.STATE_NONE)

        // The raw reported position; the poll extrapolates from it while playing.
        _positionValue.postValue(state.position)

        val duration = metaData.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)
        // Posts only when no duration is set yet or the new one differs, because the let returns
        // null for an unset value and null != true.
        if (_durationValue.value?.let {
            duration == it
        } != true) {
            _durationValue.postValue(metaData.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION))
        }


        /**
         * Because a [DistinctMutableLiveData] only triggers an update if the changed
         * value is different, we can use the playback state to easily
         * update the icon. If the value is always different, the
         * image will update each time, which could be wasteful.
         */
        _playbackIcon.value = when (state.state == PlaybackStateCompat.STATE_PLAYING) {
            // Only STATE_PLAYING shows the pause icon; buffering, paused or any other state shows
            // play.
            true -> R.drawable.ic_pause_white
            else -> R.drawable.ic_play_white
        }

        _loaderVisibility.postValue(View.GONE)
    }

    /**
     * Polls the playback state every 100 ms and updates the playback position, extrapolating it while playing
     */
    fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // Reads the state the observers store, not the connection's own LiveData.
        val playbackState = playbackState.value
        val currPosition = when (playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, the position is extrapolated from the last report on the
            // elapsedRealtime clock: position 10000 ms, reported 2000 ms ago at speed 1.5, gives
            // 10000 + 2000 * 1.5 = 13000.
            true -> (playbackState!!.lastPositionUpdateTime
                    ).let { lastPositionUpdateTime ->
                val timeDiff = SystemClock.elapsedRealtime() - lastPositionUpdateTime
                playbackState.position + (timeDiff * playbackState.playbackSpeed)
            }.toLong()
            else -> playbackState?.position
        }
        // The value is null before any state arrives, and it is posted only when it changes.
        if (_positionValue.value != currPosition) {
            _positionValue.postValue(currPosition)
        }
        // Each tick schedules the next one; the function's result is only whether this post was
        // queued.
        if (updatePosition) {
            checkPlaybackPosition()
        }
    }, 100)

    /**
     * Observer for changes to the playback state
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        // Null values fall back to the placeholder constants, and updateMetadata runs only when
        // the metadata carries a media ID.
        val playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = mediaBrowserConnection.currentPodCast.value ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateMetadata(playbackState, metadata)
        }
        // Stored after updateMetadata through value, so this observer must run on the main thread.
        _playbackState.value = playbackState
    }

    /**
     * Observer for changes to the podcast metadata
     */
    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        // Mirrors the state observer so a change on either side combines both current values.
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        val metadata = it ?: NOTHING_PLAYING
        if (metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
            updateMetadata(playbackState, metadata)
        }
        _playbackState.value = playbackState
    }

    /**
     * Observer for the connection state that plugs in the transport controls
     */
    private val connectedObserver = Observer<Boolean> {
        // Any value other than false, including null, takes the transport controls from the
        // connection.
        if (it != false) {
            val mediaController = mediaBrowserConnection.transportControls
            transportControls = mediaController
        }
    }

    init {
        mediaBrowserConnection.playbackState.observeForever(playbackStateObserver)
        mediaBrowserConnection.currentPodCast.observeForever(mediaMetadataObserver)
        mediaBrowserConnection.isConnected.observeForever(connectedObserver)

        // Starts the poll, which keeps going until onCleared clears updatePosition.
        checkPlaybackPosition()
    }

    fun getOnSpeedClickListener(): View.OnClickListener = View.OnClickListener {
        performHapticFeedback(it)
        // Speeds below 2 gain 0.5 and anything else resets to 1, cycling 1, 1.5, 2, 1; an unset
        // speed counts as 1.
        val speed = (currentSpeed.value ?: 1f).let { speed ->
            when {
                speed < 2f -> speed.plus(0.5f)
                else -> 1f
            }
        }
        // The displayed speed changes even when no transport controls are connected to receive the
        // custom action.
        _currentSpeed.postValue(speed)
        transportControls?.apply {
            val params = Bundle().apply {
                putFloat("be.pellatix.podcast.service.PLAYBACK_SPEED", speed)
            }
            sendCustomAction("be.pellatix.podcast.service.SET_PLAYBACK_SPEED", params)
        }
    }

    fun getOnForwardClickListener(): View.OnClickListener = View.OnClickListener {
        performHapticFeedback(it)
        transportControls?.apply {
            // Targets are relative to the connection's position and are passed on without bounds,
            // so the reverse target can be below zero near the start.
            seekTo(mediaBrowserConnection.position + 15000)
        }
    }

    fun getOnReverseClickListener(): View.OnClickListener = View.OnClickListener {
        performHapticFeedback(it)
        transportControls?.apply {
            seekTo(mediaBrowserConnection.position - 15 * 1000)
        }
    }

    fun getOnPlayPauseClickListener(): View.OnClickListener = View.OnClickListener {
        performHapticFeedback(it)
        // Reads the connection's state directly at click time to choose between pause and play.
        val playbackState = mediaBrowserConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_PLAYING
        transportControls?.apply {
            when {
                isPlaying -> this.pause()
                else -> this.play()
            }
        }
    }

    fun getOnBacklightClickListener(): View.OnClickListener = View.OnClickListener {
        performHapticFeedback(it)
        // True becomes false and false becomes true; an unset value stays off.
        val newValue = backlightOn.value == false
        _backlightOn.postValue(newValue)
    }

    val backlightIcon
        get() =
            when (_backlightOn.value == true) {
                true -> R.drawable.ic_backlight_white
                else -> R.drawable.ic_backlight_white
            }

    fun performHapticFeedback(it: View) {
        it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    /**
     * Helper class for creating a [MediaControlsviewModel].
     */
    class Factory(private val mediaSessionConnection: MediaBrowserConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds this class whatever modelClass is requested, hence the unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MediaControlsviewModel(mediaSessionConnection) as T
        }
    }
}
