/*
 * Declares what an ad backend offers the player: position and length, play, pause, release, volume
 * and render layer.
 */
package com.pellatix.videoplayer.amalia.ads.provider

import com.pellatix.videoplayer.amalia.view.renderer.AdVideoLayer

interface IAdsProvider {
  val position: Long
  val length: Long

  fun play()
  fun release(fromPlayerManager: Boolean)
  fun pause()

  fun setVolume(volume: Float)
  fun setAdLayer(adLayer: AdVideoLayer)

  companion object
}
