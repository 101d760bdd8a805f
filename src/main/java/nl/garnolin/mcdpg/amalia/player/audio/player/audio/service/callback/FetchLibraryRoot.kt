/*
 * Forwards a library root request from a browsing controller to the delegate and returns its
 * result unchanged.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaSession

internal suspend inline fun fetchLibraryRoot(
    delegate: MediaSessionCallbackDelegate,
    browser: MediaSession.ControllerInfo,
): LibraryResult<MediaItem> =
    delegate.getLibraryRoot(browser = browser)
