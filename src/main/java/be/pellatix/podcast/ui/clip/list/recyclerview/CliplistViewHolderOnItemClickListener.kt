/*
 * Callback a clip list row uses to report its clicked clip, possibly null.
 */
package be.pellatix.podcast.ui.clip.list.recyclerview

import be.pellatix.podcast.model.Clip

interface `CliplistViewHolder$OnItemClickListener` {
    fun onItemClick(clip: Clip?)
}
