package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList

/**
 * The host's media library for outside controllers (a car, a watch): its root, the children of an
 * item and search results.
 */
interface MediaSessionCallbackDelegate {
    suspend fun getLibraryRoot(browser: MediaSession.ControllerInfo): LibraryResult<MediaItem>

    suspend fun getChildren(parentId: String): LibraryResult<ImmutableList<MediaItem>>

    suspend fun getItemsFromQuery(query: String): List<MediaItem>
}
