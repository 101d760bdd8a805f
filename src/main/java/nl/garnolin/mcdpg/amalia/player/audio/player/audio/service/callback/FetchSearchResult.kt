/*
 * Runs a search query through the delegate and wraps the returned items in a library result.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList

/**
 * The delegate receives only the query, while params are used only when building the result.
 */
internal suspend inline fun fetchSearchResult(
    delegate: MediaSessionCallbackDelegate,
    query: String,
    params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> =
    delegate.getItemsFromQuery(query = query)
        .let {
            LibraryResult.ofItemList(it, params)
        }
