/*
 * Models ad playback as a closed set of subtypes that share one set of mutable fields and differ
 * only by their type label, with Error also carrying a reason. A new state is built by creating a
 * subtype instance and copying another state's fields into it. clone() keeps the subtype, and each
 * subtype's from() moves to that subtype. Value equality over the label and fields lets callers
 * see when a derived state is unchanged, and toMap() flattens a state for emitting.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.model.AdResponse
import com.pellatix.videoplayer.amalia.model.Emittable

sealed class AdState : Emittable {
    /**
     * Each subtype overrides this, and toMap(), equals and hashCode all read the overriding value.
     */
    @Transient open val type: String = "undefined"

    var isPlaying: Boolean = false

    var isMuted: Boolean = false

    var adResponse: AdResponse = AdResponse()

    var progress: Progress = Progress()

    var volume: Float = 1F

    var adEvent: String = "UNKNOWN"

    init {
        // This runs only on the Progress made by this constructor; copy() later swaps in the
        // source's object, so the label then comes from that one.
        progress.type = "Ad"
    }

    override fun toMap(): HashMap<String, Any?> {
        val ad = adResponse.result?.toMap() ?: ""

        return hashMapOf(
            "type" to type,
            "isPlaying" to isPlaying,
            "isMuted" to isMuted,
            "volume" to volume,
            "ad" to ad,
            "progress" to progress.toMap(),
            "adEvent" to adEvent
        )
    }

    fun clone(): AdState {
        // The when is exhaustive over the sealed subtypes, so a new subtype will not compile until
        // it gets a branch here; Error is rebuilt with its reason because copy() does not carry
        // it.
        val adState: AdState = when (this) {
            is Fetching -> Fetching().also { it.copy(this) }
            is Error -> Error(reason).also { it.copy(this) }
            is Ready -> Ready().also { it.copy(this) }
            is Completed -> Completed().also { it.copy(this) }
            is Buffering -> Buffering().also { it.copy(this) }
            is Idle -> Idle().also { it.copy(this) }
        }
        return adState
    }

    fun copy(from: AdState) {
        isPlaying = from.isPlaying
        isMuted = from.isMuted
        // progress and adResponse are assigned by reference, so a copy shares those objects with
        // its source and a change made through one shows in the other.
        progress = from.progress
        adResponse = from.adResponse
        volume = from.volume
        adEvent = from.adEvent
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes states of different subtypes unequal even when every
        // field matches, for example a Ready and a Completed holding identical values.
        if (javaClass != other?.javaClass) return false

        other as AdState

        if (type != other.type) return false
        if (isPlaying != other.isPlaying) return false
        if (isMuted != other.isMuted) return false
        if (adResponse != other.adResponse) return false
        if (progress != other.progress) return false
        if (volume != other.volume) return false
        if (adEvent != other.adEvent) return false

        return true
    }

    override fun hashCode(): Int {
        // This combines the same fields that equals compares, so equal states hash alike.
        var result = type.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + adResponse.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + adEvent.hashCode()
        return result
    }

    override fun toString(): String {
        return "MCDPGAdState(adEvent= $adEvent, type='$type', isPlaying=$isPlaying, isMuted=$isMuted, adResponse=$adResponse, progress=$progress, volume=$volume)"
    }

    class Idle : AdState() {
        override val type = "Idle"
    }

    class Buffering : AdState() {
        companion object {
            /**
             * The result keeps the previous state's fields whatever subtype it came from, and the
             * other subtypes' from() work the same way.
             */
            fun from(previousState: AdState): Buffering {
                return Buffering().also {
                    it.copy(previousState)
                }
            }
        }

        override val type = "Buffering"
    }

    class Error(val reason: String) : AdState() {

        companion object {
            fun from(reason: String, previousState: AdState): Error {
                return Error(reason).also { it.copy(previousState) }
            }
        }

        override fun toMap(): HashMap<String, Any?> {
            return super.toMap().apply {
                put("reason", reason)
            }
        }

        override val type = "Error"

        override fun toString(): String {
            return "${super.toString()}, reason = $reason"
        }
    }

    class Ready : AdState() {
        companion object {
            fun from(previousState: AdState): Ready {
                return Ready().also {
                    it.copy(previousState)
                }
            }
        }

        override val type = "Ready"
    }

    class Completed : AdState() {
        companion object {
            fun from(previousState: AdState): Completed {
                return Completed().also {
                    it.copy(previousState)
                }
            }
        }

        override val type = "Completed"
    }

    class Fetching : AdState() {
        companion object {
            fun from(previousState: AdState): Fetching {
                return Fetching().also {
                    it.copy(previousState)
                }
            }
        }

        override val type = "Fetching"
    }
}
