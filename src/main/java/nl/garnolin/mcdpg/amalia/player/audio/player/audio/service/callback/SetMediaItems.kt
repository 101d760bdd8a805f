package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.guava.await

internal suspend fun setMediaItems(
    mediaItems: MutableList<MediaItem>,
    startPositionMs: Long,
    callback: DelegatedMediaLibrarySessionCallback,
    session: MediaSession,
    controller: MediaSession.ControllerInfo,
    startIndex: Int,
    // Default (super) MediaSession.Callback.onSetMediaItems of the callback
    superOnSetMediaItems: (
        MediaSession,
        MediaSession.ControllerInfo,
        List<MediaItem>,
        Int,
        Long,
    ) -> ListenableFuture<MediaSession.MediaItemsWithStartPosition>,
): MediaSession.MediaItemsWithStartPosition =
    /*
        The startPositionMs is resolved on the actual MediaItem, rather than the start of the full list.

        An unset startPositionMs is determined by the progressFetcher by using the
        existing startIndex.
     */

    mediaItems.map {
        // Every item is resolved before either super call, so both calls receive the resolved
        // list.
        callback.resolveMediaItem(it)
    }.let { resolvedMediaItems ->
        if (startPositionMs != C.TIME_UNSET) {
            // With a known start position, the caller's index and position are used as they are,
            // and stored progress is not looked up.
            return@let superOnSetMediaItems(
                session,
                controller,
                resolvedMediaItems,
                startIndex,
                startPositionMs,
            ).await()
        }

        // An unset index falls back to the first item. For example, three items with no index take
        // their progress from item 0.
        val initialStartIndex = if (startIndex == C.INDEX_UNSET) {
            0
        } else {
            startIndex
        }

        // Throws on an empty list. Without a start position from the caller, it comes from stored
        // progress.
        val initialStartPosition =
            callback.progressFetcher.getExistingProgress(resolvedMediaItems[initialStartIndex])

        superOnSetMediaItems(
            session,
            controller,
            resolvedMediaItems,
            initialStartIndex,
            initialStartPosition,
        ).await()
    }
