/*
 * Exposes one ClipMediaData item's title, subtitle, artwork, playback resource and click handlers
 * to the row layout's data binding. Both handlers report the same item to the shared listener.
 */
package be.pellatix.podcast.ui.playlist.recyclerview

import android.view.View

import androidx.databinding.BaseObservable

import be.pellatix.podcast.ui.base.ClipMediaData

class PlaylistViewHolderViewModel(
    private val clipMediaData: ClipMediaData,
    val listener: (clipMediaData: ClipMediaData) -> Unit
) : BaseObservable() {
    val title = clipMediaData.title
    val subTitle = clipMediaData.subTitle
    val artworkUrl = clipMediaData.artUri

    var playbackRes = clipMediaData.playbackRes

    /**
     * Computed once from the constructor's playbackRes: 3 gives VISIBLE, and 0 or -1 gives GONE.
     * Later writes to playbackRes leave it unchanged.
     */
    val controlsVibility: Int = when(clipMediaData.playbackRes) {
        in 1..Int.MAX_VALUE -> View.VISIBLE
        else -> View.GONE
    }

    val onControlClickListener = View.OnClickListener {
        listener.invoke(clipMediaData)
    }

    /**
     * Each read builds a new listener, unlike onControlClickListener, which is created once.
     */
    val onItemClickListener: View.OnClickListener
        get() = View.OnClickListener {
            listener.invoke(clipMediaData)
        }

}
