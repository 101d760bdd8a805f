/*
 * Forwards a request for the children of one parent id to the delegate and returns its library
 * result unchanged.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList

internal suspend inline fun fetchChildren(
    delegate: MediaSessionCallbackDelegate,
    parentId: String,
): LibraryResult<ImmutableList<MediaItem>> =
    delegate.getChildren(parentId = parentId)
