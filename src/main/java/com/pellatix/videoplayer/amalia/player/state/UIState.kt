/*
 * Holds a player's mutable UI flags and skin name. copy() fills an instance from another one so it
 * can be edited and compared against the original. equals and hashCode cover all five fields,
 * which is what lets StateReducer.updateUiState detect a change by comparing hashes. toMap exposes
 * the same fields under their property names for the Emittable contract.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.model.Emittable

/**
 * [UIState] class holds information about fullscreen, pip, controls visibility, live and skintype
 */
class UIState : Emittable {
    var isFullscreen: Boolean = false
    var isPip: Boolean = false
    var isControlsVisible: Boolean = false
    var isLive: Boolean = false
    var skinType: String = "Default"

    /**
     * Copies field by field into this instance, so the reducer's update callback edits a new
     * object rather than the ui it was copied from.
     */
    fun copy(from: UIState) {
        isFullscreen = from.isFullscreen
        isPip = from.isPip
        isControlsVisible = from.isControlsVisible
        isLive = from.isLive
        skinType = from.skinType
    }

    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "isFullscreen" to isFullscreen,
        "isPip" to isPip,
        "isControlsVisible" to isControlsVisible,
        "isLive" to isLive,
        "skinType" to skinType
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UIState

        if (isFullscreen != other.isFullscreen) return false
        if (isPip != other.isPip) return false
        if (isControlsVisible != other.isControlsVisible) return false
        if (skinType != other.skinType) return false
        return isLive == other.isLive
    }

    /**
     * Mixes in all five fields with the usual 31 multiplier, in the same set of fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = isFullscreen.hashCode()
        result = 31 * result + isPip.hashCode()
        result = 31 * result + isControlsVisible.hashCode()
        result = 31 * result + isLive.hashCode()
        result = 31 * result + skinType.hashCode()
        return result
    }

    override fun toString(): String =
        "UIState(isFullscreen=$isFullscreen, isPip=$isPip, isControlsVisible=$isControlsVisible, skintype = $skinType, islive: $isLive)"
}
