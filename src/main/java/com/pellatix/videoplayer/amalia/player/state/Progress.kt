/*
 * Holds a player's playback position in milliseconds, its duration, a fractional progress, and
 * helpers that bucket these values for reporting.
 */
package com.pellatix.videoplayer.amalia.player.state

import com.pellatix.videoplayer.amalia.model.Emittable
import kotlin.math.floor

class Progress : Emittable {
  var type: String = "undefined"
  var position: Long = 0L
  var duration: Long = 0L
  var progress: Float = 0f
  var bufferedProgress: Float = 0f

  override fun toMap(): HashMap<String, Any?> {
    return hashMapOf(
        "type" to type, "position" to position, "duration" to duration, "progress" to progress)
  }

  override fun toString(): String {
    return "Progress(position=$position, length=$duration, progress=$progress)"
  }

  /**
   * Rounds the fraction into tenth buckets whose thresholds sit two points early: 0.875 gives 87,
   * which maps to 80, and 0.98 already counts as 100.
   */
  fun getTenthPercentPlayback(): Int {
    val percent = (progress * 100.0f).toInt()
    return when {
      percent >= 98 -> 100
      percent >= 88 -> 90
      percent >= 78 -> 80
      percent >= 68 -> 70
      percent >= 58 -> 60
      percent >= 48 -> 50
      percent >= 38 -> 40
      percent >= 28 -> 30
      percent >= 18 -> 20
      percent >= 8 -> 10
      else -> 0
    }
  }

  fun getPositionInSeconds(): Int {
    return (position / 1000).toInt()
  }

  fun getPositionInTenthSeconds(): Int {
    // position / 1000 is whole-second Long division done before dividing by 10.0, so 27500 ms
    // gives 27, then 2.7, floored to 2, which returns 20.
    return (floor(position / 1000 / 10.0) * 10).toInt()
  }
}
