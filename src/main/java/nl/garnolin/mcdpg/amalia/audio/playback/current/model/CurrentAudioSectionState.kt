package nl.garnolin.mcdpg.amalia.audio.playback.current.model

import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.audio.model.AmaliaAudioPlayable

/**
 * Describes the UI state for sections on the current audio screen.
 */
sealed interface CurrentAudioSectionState {

  /**
   * State of the "Main" section, which contains almost all the playback info, such as metadata and
   * playback controls.
   *
   * @property[isPlaying] Whether the audio is currently playing or not.
   * @property[currentSpeed] String representation of the current speed, e.g. "1x" or "2.5x".
   * @property[title] Optional title of the currently playing audio.
   * @property[shareInfo] Optional sharing info of the currently playing audio.
   * @property[progressFraction] Optional fraction of the progress of the currently
   * playing audio.
   * @property[progressTime] Optional formatted progress time of the currently playing audio.
   * @property[remainingDuration] Optional formatted remaining duration time of the currently playing
   * audio.
   * @property[descriptionHtml] Optional description HTML-String of the currently playing audio.
   * @property[disclaimer] Optional [AmaliaAudioPlayable.Disclaimer] of the currently playing audio.
   * @property[controls] List of audio controls.
   * @property[typeTag] Type of the [CurrentAudioTypeTag].
   * @property[showSeekbar] Whether the seekbar should be shown.
   * @property[isPremiumPlaceholder] Whether we are in placeholder state waiting for actual premium
   * streams to load.
   * @property[queueImages] List of queue images.
   * @property[queueImagesIndex] Index of the queue image based on [queueImages] list.
   * @property[currentImageContentDescription] Content description of the currently displayed queue
   * image.
   */
  data class Main(
    val isPlaying: Boolean,
    val currentSpeed: String,
    val title: String?,
    val shareInfo: ShareInfo?,
    val progressFraction: Float?,
    val progressTime: AmaliaAccessibleDuration?,
    val remainingDuration: AmaliaAccessibleDuration?,
    val descriptionHtml: String?,
    val disclaimer: AmaliaAudioPlayable.Disclaimer?,
    val controls: List<CurrentAudioControl>,
    val typeTag: CurrentAudioTypeTag,
    val showSeekbar: Boolean,
    val isPremiumPlaceholder: Boolean,
    val queueImages: List<String>,
    val queueImagesIndex: Int,
    val currentImageContentDescription: String?,
  ) : CurrentAudioSectionState

  /**
   * State of the "Queue" section, which contains the audio queue info and playback controls.
   *
   * @property[currentItem] The current audio queue item that is playing.
   * @property[nextItems] List of the next items in the queue.
   * @property[currentSpeed] String representation of the current speed, e.g. "1x" or "2.5x".
   */
  data class Queue(
    val currentItem: AmaliaAudioQueueItem,
    val nextItems: List<AmaliaAudioQueueItem>,
    val currentSpeed: String,
  ) : CurrentAudioSectionState
}
