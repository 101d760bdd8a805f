/*
 * Holds the player's playback flags, each null until set, plus a brand that defaults to "default".
 * toMap emits all six values as they are, nulls included, toTufTuf packs them into a compact code,
 * and toString gives a readable dump.
 */
package com.pellatix.videoplayer.amalia.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Wrapper for the playback configuration of the player
 */
@Keep
class PlaybackOptions : Serializable, Emittable {
	var autoPlay: Boolean? = null
	var autoMute: Boolean? = null
	var singlePlay: Boolean? = null
	var sticky: Boolean? = null
	var pip: Boolean? = null
	var brand: String = "default"

	override fun toMap(): HashMap<String, Any?> {
		return hashMapOf(
			"autoPlay" to autoPlay,
			"autoMute" to autoMute,
			"singlePlay" to singlePlay,
			"sticky" to sticky,
			"pip" to pip,
			"brand" to brand
		)
	}

	// One letter per flag (T = true, F = false, U = unset), followed by "_" and the brand
	fun toTufTuf(): String {
		// Letters follow the order autoPlay, autoMute, singlePlay, pip, sticky, which differs from
		// the field order; e.g. autoPlay=true, autoMute=false, others unset and brand "default"
		// give "TFUUU_default".
		var result = ""
		result += if (autoPlay == true) "T" else if (autoPlay == false) "F" else "U"
		result += if (autoMute == true) "T" else if (autoMute == false) "F" else "U"
		result += if (singlePlay == true) "T" else if (singlePlay == false) "F" else "U"
		result += if (pip == true) "T" else if (pip == false) "F" else "U"
		result += if (sticky == true) "T" else if (sticky == false) "F" else "U"
		return result + "_" + brand
	}

	override fun toString(): String {
		return "PlaybackOptions(autoplay=$autoPlay, automute=$autoMute, singleplay=$singlePlay, sticky=$sticky, pip=$pip, brand='$brand')"
	}
}
