/*
 * Turns a diffed list of ClipMediaData items into playlist rows. Every holder shares one click
 * callback. A row is either fully rebound or only gets its playback resource updated, depending on
 * the change payloads.
 */
package be.pellatix.podcast.ui.playlist.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import be.pellatix.podcast.ui.base.ClipMediaData

class PlaylistAdapter(
    private val itemClickedListener: (clipMediaData: ClipMediaData) -> Unit
): ListAdapter<ClipMediaData, PlaylistViewHolder>(ClipMediaData.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        return PlaylistViewHolder.create(parent.context, parent, itemClickedListener)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A payload equal to 1 refreshes only playbackRes, while any other payload, or an empty
     * payload list, rebinds the whole row. The base call delegates to the two-argument overload,
     * so the row is already bound before the payloads are read.
     */
    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val item = getItem(position)
        val playbackItem = getItem(position)

        var fullUpdate = payloads.isEmpty()

        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    1 -> holder.updatePlaybackRes(playbackItem.playbackRes)
                    else -> fullUpdate = true
                }
            }
        }

        if (fullUpdate) {
            holder.bind(item)
        }
    }
}
