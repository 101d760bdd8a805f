/*
 * Shows one playlist's clips in a RecyclerView, fed by a PlaylistViewModel that needs both a
 * playlist id and a media browser connection. Each setter stores its value and calls
 * preparePlaylist, which does nothing until both are set. It then fetches the model, moves the
 * observer from any earlier model to the new one, and pushes each emitted list into the adapter.
 * Row clicks go to the current model.
 */
package be.pellatix.podcast.ui.playlist

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.podcast.client.MediaBrowserConnection
import be.pellatix.podcast.extensions.vieWModelOfContext
import be.pellatix.podcast.ui.base.ClipMediaData
import be.pellatix.podcast.ui.playlist.recyclerview.PlaylistAdapter
import be.pellatix.podcast.utils.InjectorUtils
import be.pellatix.podcast.utils.T

class PlaylistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private lateinit var model: PlaylistViewModel
    private val playlistadapter: PlaylistAdapter

    private var _playlistId: String? = null
    private var _mediaBrowserConnection: MediaBrowserConnection? = null

    private var emptyListView: View? = null

    init {
        // The lambda reads model when a row is clicked, not now, so clicks go to whichever model
        // preparePlaylist set most recently.
        playlistadapter = PlaylistAdapter { clip: ClipMediaData -> model.onClipMediaItemClicked(clip) }
        layoutManager = LinearLayoutManager(context)
        isNestedScrollingEnabled = false
        adapter = playlistadapter
    }

    fun setMediaBrowserConnection(connection: MediaBrowserConnection) {
        _mediaBrowserConnection = connection
        preparePlaylist()
    }

    fun setPlaylistId(playlistId: String?) {
        // Repeating the same id is ignored, so the observer is not set up again; null or blank ids
        // are ignored too and keep the previous id.
        if (_playlistId == playlistId) {
            return
        }

        if(playlistId == null || playlistId.isBlank()) {
            return
        }

        _playlistId = playlistId
        preparePlaylist()
    }

    fun preparePlaylist() {
        val (playlistId, mediaBrowserConnection) = T(
            _playlistId,
            _mediaBrowserConnection
        )?: return

        // Kept so its observer can be removed from the same owner once model is reassigned.
        val previousModel = if (::model.isInitialized) model else null

        // Fetched under the playlistId key, so each playlist has its own model in the store.
        model = vieWModelOfContext(
            context,
            InjectorUtils.providePlaylistViewModel(
                playlistId,
                mediaBrowserConnection
            )
        ).get(playlistId, PlaylistViewModel::class.java)

        // The context may be a theme wrapper around the actual lifecycle owner
        val owner = context as? LifecycleOwner
            ?: (context as? ContextThemeWrapper)?.baseContext as? LifecycleOwner
            ?: throw Exception()

        // Without this, the old model's list would keep feeding the adapter alongside the new one.
        previousModel?.mediaItems?.removeObservers(owner)

        model.mediaItems.observe(owner, Observer { list ->
            this.playlistadapter.submitList(list)
            // A null list takes the else branch and hides the empty view.
            if (list?.size == 0) {
                emptyListView?.visibility = VISIBLE
            } else {
                emptyListView?.visibility = GONE
            }
        })

    }

    fun setEmptyListView(view: View?) {
        emptyListView = view
        // Stays hidden until an emitted list turns out to be empty.
        view?.visibility = View.GONE
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
    }

    interface OnItemClickListener
}
