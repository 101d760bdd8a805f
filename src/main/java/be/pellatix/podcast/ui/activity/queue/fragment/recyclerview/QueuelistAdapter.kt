/*
 * Shows the session queue in a ListAdapter, one platform simple_list_item_1 row per QueueItem with
 * its description title. DiffUtil matches rows by queueId and treats a row as unchanged while its
 * media id stays the same. Each bound row's click passes the item and its current adapter position
 * to the callback.
 */
package be.pellatix.podcast.ui.activity.queue.fragment.recyclerview

import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * One row per queued item, showing its title; a tap hands the item and its position to
 * [onItemClicked].
 */
class QueuelistAdapter(
    private val onItemClicked: (queued: MediaSessionCompat.QueueItem, position: Int) -> Unit
) : ListAdapter<MediaSessionCompat.QueueItem, QueuelistAdapter.ViewHolder>(diffCallback) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the title is shown; a new title with the same media id is not redrawn, since
        // areContentsTheSame compares media ids alone.
        holder.title.text = item.description.title
        // bindingAdapterPosition is read at click time, so a row that moved since binding reports
        // its current place; a removed row reports NO_POSITION (-1).
        holder.itemView.setOnClickListener { onItemClicked(item, holder.bindingAdapterPosition) }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<MediaSessionCompat.QueueItem>() {
            // Queue ids identify entries, so the same clip queued twice gives two rows.
            override fun areItemsTheSame(oldItem: MediaSessionCompat.QueueItem, newItem: MediaSessionCompat.QueueItem) =
                oldItem.queueId == newItem.queueId

            override fun areContentsTheSame(oldItem: MediaSessionCompat.QueueItem, newItem: MediaSessionCompat.QueueItem) =
                oldItem.description.mediaId == newItem.description.mediaId
        }
    }
}
