/*
 * Keeps at most one exit callback per player key: setting a listener replaces any earlier one for
 * that key, removing drops it, and notifying an unknown key does nothing.
 */
package nl.garnolin.mcdpg.amalia.video.ui.fullscreen

import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey

internal class VideoFullscreenActivityManager {
  private val listeners = mutableMapOf<AmaliaVideoPlayerKey, () -> Unit>()

  fun setOnExitListener(playerKey: AmaliaVideoPlayerKey, listener: () -> Unit) {
    listeners[playerKey] = listener
  }

  fun removeOnExitListener(playerKey: AmaliaVideoPlayerKey) {
    listeners.remove(playerKey)
  }

  fun notifyFullscreenExit(playerKey: AmaliaVideoPlayerKey) {
    listeners[playerKey]?.invoke()
  }
}
