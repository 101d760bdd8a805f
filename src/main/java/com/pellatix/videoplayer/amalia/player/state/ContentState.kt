/*
 * Models the content player's state as a sealed hierarchy: the subclass marks the phase (Idle,
 * Fetching, Buffering, Ready, Completed, Error), and the base fields hold the playback flags, ad
 * and UI state, media source, progress, volume and player key. A transition builds a new subclass
 * instance through its companion from(), which calls copy() so the new object starts with the
 * previous values and differs only in phase. toMap() turns the state into a nested map for
 * emitting, and equals/hashCode compare two states by value within the same subclass.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.exception.AmaliaException
import com.pellatix.videoplayer.amalia.exception.GenericException
import com.pellatix.videoplayer.amalia.model.Emittable
import com.pellatix.videoplayer.amalia.model.MediaSource

sealed class ContentState : Emittable {
  @Transient open val type: String = "undefined"
  var isPlaying: Boolean = false
  var adState: AdState = AdState.Idle()
  var ui: UIState = UIState()
  var mediaSource: MediaSource? = null
  /**
   * Tags the progress map emitted inside this state with type "Content".
   */
  var progress: Progress = Progress().apply { this.type = "Content" }
  var volume: Float = 1.0f
  var isMuted: Boolean = false
  var isPrepared: Boolean = false
  var playerKey: String = ""

  /**
   * Nested members go through their own toMap, and a missing mediaSource is emitted as null rather
   * than left out.
   */
  override fun toMap(): HashMap<String, Any?> {
    return hashMapOf(
        "playerKey" to playerKey,
        "type" to type,
        "isPlaying" to isPlaying,
        "adState" to adState.toMap(),
        "ui" to ui.toMap(),
        "mediaSource" to mediaSource?.toMap(),
        "progress" to progress.toMap(),
        "volume" to volume,
        "isMuted" to isMuted,
        "isPrepared" to isPrepared)
  }

  /**
   * Assigns references, so the receiving state shares adState, ui, mediaSource and progress with
   * from, and a later change to the shared mutable Progress shows in both. type is not copied
   * because the receiver's subclass fixes it.
   */
  fun copy(from: ContentState) {
    this.isPlaying = from.isPlaying
    this.adState = from.adState
    this.ui = from.ui
    this.mediaSource = from.mediaSource
    this.progress = from.progress
    this.volume = from.volume
    this.isMuted = from.isMuted
    this.isPrepared = from.isPrepared
    this.playerKey = from.playerKey
  }

  /**
   * The when is exhaustive over the sealed subclasses, so adding a subclass requires a new branch
   * here.
   */
  fun clone(): ContentState {
    return when (this) {
      is Ready -> Ready().apply { copy(this@ContentState) }
      is Buffering -> Buffering().apply { copy(this@ContentState) }
      is Completed -> Completed().apply { copy(this@ContentState) }
      is Idle -> Idle().apply { copy(this@ContentState) }
      is Fetching -> Fetching().apply { copy(this@ContentState) }
      is Error -> Error(GenericException()).apply { copy(this@ContentState) }
    }
  }

  override fun toString(): String {
    return "${javaClass.simpleName}(" +
        "type='$type', " +
        "isPlaying=$isPlaying, " +
        "adState=$adState, " +
        "ui=$ui, " +
        "src=$mediaSource, " +
        "progress=$progress, " +
        "volume=$volume, " +
        "isMuted=$isMuted)"
  }

  override fun equals(other: Any?): Boolean {
    // A Ready never equals a Buffering, even with identical fields, because the runtime classes
    // must match first.
    if (javaClass != other?.javaClass) return false
    other as ContentState
    if (type != other.type) return false
    if (isPlaying != other.isPlaying) return false
    if (adState != other.adState) return false
    if (ui != other.ui) return false
    if (mediaSource != other.mediaSource) return false
    if (progress != other.progress) return false
    if (volume != other.volume) return false
    if (isMuted != other.isMuted) return false
    if (isPrepared != other.isPrepared) return false
    if (playerKey != other.playerKey) return false
    return true
  }

  /**
   * playerKey is left out of the hash, which still agrees with equals: states equal in every
   * compared field hash alike.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + isPlaying.hashCode()
    result = 31 * result + adState.hashCode()
    result = 31 * result + ui.hashCode()
    result = 31 * result + (mediaSource?.hashCode() ?: 0)
    result = 31 * result + progress.hashCode()
    result = 31 * result + volume.hashCode()
    result = 31 * result + isMuted.hashCode()
    result = 31 * result + isPrepared.hashCode()
    return result
  }

  class Idle : ContentState() {
    override val type: String = "Idle"

    companion object {
      fun from(previousState: ContentState): Idle {
        return Idle().apply { copy(previousState) }
      }
    }
  }

  class Buffering : ContentState() {
    override val type: String = "Buffering"

    companion object {
      fun from(previousState: ContentState): Buffering {
        return Buffering().apply { copy(previousState) }
      }
    }
  }

  class Fetching : ContentState() {
    override val type: String = "Fetching"

    companion object {
      fun from(previousState: ContentState): Fetching {
        return Fetching().apply { copy(previousState) }
      }
    }
  }

  class Ready : ContentState() {
    override val type: String = "Ready"

    companion object {
      fun from(previousState: ContentState): Ready {
        return Ready().apply { copy(previousState) }
      }
    }
  }

  class Completed : ContentState() {
    override val type: String = "Completed"

    companion object {
      fun from(previousState: ContentState): Completed {
        return Completed().apply { copy(previousState) }
      }
    }
  }

  class Error(var error: AmaliaException) : ContentState() {
    override val type: String = "Error"

    companion object {
      fun from(previousState: ContentState, error: AmaliaException): Error {
        return Error(error).apply { copy(previousState) }
      }
    }
  }
}
