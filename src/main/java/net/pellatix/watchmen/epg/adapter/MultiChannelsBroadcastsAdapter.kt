/*
 * Lists one channel's broadcasts as vertical or horizontal rows, chosen by `orientation`, or a
 * single placeholder row when there are none. The `set` operator stores the channel and then
 * assigns `broadcasts`, whose setter reloads every row. Each broadcast row is bound with the
 * channel, its broadcast, the time bounds and the orientation. Changing `earliestTime`,
 * `latestTime` or `orientation` sends no notification, so they apply only at the next reload or
 * bind.
 */
package net.pellatix.watchmen.epg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.viewholder.MultiChannelsBroadcastViewHolder
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Orientation

internal class MultiChannelsBroadcastsAdapter(private val listener: MultiChannelsBroadcastsAdapter.Listener) :
    RecyclerView.Adapter<MultiChannelsBroadcastsAdapter.ViewHolder>() {

    internal sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal class Empty(itemView: View) : ViewHolder(itemView)

        internal abstract class Broadcasts(itemView: View) : ViewHolder(itemView) {
            abstract fun bind(
                channel: Channel,
                broadcast: Broadcast,
                earliestTime: Milliseconds?,
                latestTime: Milliseconds?,
                orientation: Orientation
            )

            /**
             * Each broadcast holder exposes a start time of its own.
             */
            abstract val start: Milliseconds
        }
    }

    internal interface Listener : MultiChannelsBroadcastViewHolder.Listener

    /**
     * Must be set through the `set` operator before any broadcast row binds, or reading it throws.
     */
    private lateinit var channel: Channel
    var earliestTime: Milliseconds? = null
    var latestTime: Milliseconds? = null
    var orientation: Orientation = Orientation.VERTICAL
    var broadcasts: List<Broadcast> = emptyList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * The channel is stored first, so the reload triggered by assigning `broadcasts` binds rows
     * against the new channel.
     */
    operator fun set(channel: Channel, broadcasts: List<Broadcast>) {
        this.channel = channel
        this.broadcasts = broadcasts
    }

    /**
     * An empty list still yields one row, the placeholder.
     */
    override fun getItemCount(): Int = if (broadcasts.isEmpty()) 1 else broadcasts.count()

    /**
     * Orientation is read per call, so the row layout follows it whenever views are created.
     */
    override fun getItemViewType(position: Int): Int = when {
        broadcasts.isEmpty() -> R.layout.epg_broadcasts_empty
        orientation == Orientation.VERTICAL -> R.layout.epg_broadcasts_item_vertical
        else -> R.layout.epg_broadcasts_item_horizontal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChannelsBroadcastsAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // Both broadcast layouts share one holder class, which is bound through the `Broadcasts`
        // branch.
        return when (viewType) {
            R.layout.epg_broadcasts_empty -> ViewHolder.Empty(view)
            else -> MultiChannelsBroadcastViewHolder(view, listener)
        }
    }

    /**
     * The placeholder has no data to bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = when (holder) {
        is ViewHolder.Empty -> Unit
        is ViewHolder.Broadcasts -> holder.bind(
            channel,
            broadcasts[position],
            earliestTime,
            latestTime,
            orientation
        )
    }
}
