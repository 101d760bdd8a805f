/*
 * Serves as the Media3 library session callback. On connect it grants the provider's session and
 * player commands. Custom commands go to the action handler at once, added items get their URI
 * restored from request metadata, and set items go through setMediaItems on a coroutine scope
 * bound to the I/O dispatcher. Browsing and search go through withDelegate, which reads the
 * registry's delegate on each request and fails with ERROR_NOT_SUPPORTED when none is set. Lists
 * of children and search results are fetched whole and cut to the requested page by paged.
 */
package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.future
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionHandler
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.command.custom.MediaCustomActionSessionCommandMapper

/**
 * The session callback of the audio service: accepts controllers with the custom buttons, runs
 * those buttons, resolves the items that controllers set (with their resume position) and hands
 * library browsing to the host's [MediaSessionCallbackDelegate].
 */
@UnstableApi
class DelegatedMediaLibrarySessionCallback(
    private val mediaLibrarySessionProgressFetcher: MediaLibrarySessionProgressFetcher,
    private val mediaSessionCallbackDelegateRegistry: MediaSessionCallbackDelegateRegistry,
    ioDispatcher: CoroutineDispatcher,
    @Suppress("unused") private val mediaCustomActionSessionCommandMapper: MediaCustomActionSessionCommandMapper,
    private val mediaCustomActionHandler: MediaCustomActionHandler,
    private val mediaSessionAvailableCommandProvider: MediaSessionAvailableCommandProvider,
) : MediaLibrarySession.Callback {
    /**
     * The SupervisorJob keeps one failed future from cancelling the scope, so later requests still
     * run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    val progressFetcher: MediaLibrarySessionProgressFetcher get() = mediaLibrarySessionProgressFetcher

    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
        MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(mediaSessionAvailableCommandProvider.sessionCommands)
            .setAvailablePlayerCommands(mediaSessionAvailableCommandProvider.playerCommands)
            .build()

    /**
     * The args bundle is ignored. The handler runs on the calling thread and its result is wrapped
     * in an already completed future; an unknown action comes back as ERROR_NOT_SUPPORTED.
     */
    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle,
    ): ListenableFuture<SessionResult> = Futures.immediateFuture(mediaCustomActionHandler.handle(session.player, customCommand))

    /**
     * Each item is resolved on its own, so the order and count of the list are kept.
     */
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
    ): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(mediaItems.map(::resolveMediaItem).toMutableList())

    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> =
        coroutineScope.future {
            // The trailing lambda lets setMediaItems fall back to Media3's default
            // onSetMediaItems. Its items are copied into a mutable list because the super
            // signature takes a MutableList.
            setMediaItems(mediaItems, startPositionMs, this@DelegatedMediaLibrarySessionCallback, mediaSession, controller, startIndex) { s, c, items, index, position ->
                super.onSetMediaItems(s, c, items.toMutableList(), index, position)
            }
        }

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<MediaItem>> =
        withDelegate { fetchLibraryRoot(it, browser) }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
        withDelegate { fetchChildren(it, parentId).paged(page, pageSize) }

    override fun onSearch(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<Void>> =
        withDelegate { delegate ->
            val result = fetchSearchResult(delegate, query, params)
            // The browser is told only how many results there are, with a missing value counting
            // as 0. It then asks for pages through onGetSearchResult, which runs the query again.
            session.notifySearchResultChanged(browser, query, result.value?.size ?: 0, params)
            LibraryResult.ofVoid()
        }

    override fun onGetSearchResult(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        query: String,
        page: Int,
        pageSize: Int,
        params: MediaLibraryService.LibraryParams?,
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> =
        withDelegate { fetchSearchResult(it, query, params).paged(page, pageSize) }

    /** An item set by a controller arrives without its URI; the request metadata carries it. */
    fun resolveMediaItem(mediaItem: MediaItem): MediaItem =
        if (mediaItem.localConfiguration != null || mediaItem.requestMetadata.mediaUri == null) {
            // An item with a local configuration already has its URI, and one without a request
            // URI has nothing to restore, so both are returned unchanged.
            mediaItem
        } else {
            mediaItem.buildUpon().setUri(mediaItem.requestMetadata.mediaUri).build()
        }

    private fun LibraryResult<ImmutableList<MediaItem>>.paged(page: Int, pageSize: Int): LibraryResult<ImmutableList<MediaItem>> {
        // Results without a value, or with a failing result code, pass through unpaged.
        val items = value ?: return this
        if (resultCode != LibraryResult.RESULT_SUCCESS) return this
        // The offset is computed as a Long so page times pageSize cannot overflow Int. With 45
        // items and pageSize 20: page 1 gives from 20 and to min(40, 45) = 40; page 3 gives from
        // 60, which is at least 45, so an empty list comes back.
        val from = page.toLong() * pageSize
        if (from >= items.size) return LibraryResult.ofItemList(ImmutableList.of(), params)
        val to = minOf(from + pageSize, items.size.toLong()).toInt()
        return LibraryResult.ofItemList(items.subList(from.toInt(), to), params)
    }

    private fun <T : Any> withDelegate(block: suspend (MediaSessionCallbackDelegate) -> LibraryResult<T>): ListenableFuture<LibraryResult<T>> {
        // The registry is read once per request, so a delegate set later affects only later
        // requests.
        val delegate = mediaSessionCallbackDelegateRegistry.delegate
            ?: return Futures.immediateFuture(LibraryResult.ofError<T>(SessionError.ERROR_NOT_SUPPORTED))
        return coroutineScope.future { block(delegate) }
    }
}
