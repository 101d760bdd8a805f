/*
 * Lists broadcasts for one channel, fixed at construction and possibly null, or a single
 * placeholder row when the list is empty. Replacing `broadcasts` reloads every row. View types are
 * layout ids that `onCreateViewHolder` inflates, and every broadcast row is bound with the same
 * channel.
 */
package net.pellatix.watchmen.epg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.viewholder.SingleChannelBroadcastViewHolder
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel

internal class SingleChannelBroadcastsAdapter(
    private val listener: SingleChannelBroadcastsAdapter.Listener,
    private val channel: Channel?) :
    RecyclerView.Adapter<SingleChannelBroadcastsAdapter.ViewHolder>() {

    internal sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal class Empty(itemView: View): ViewHolder(itemView)

        internal abstract class Broadcasts(itemView: View) : ViewHolder(itemView) {
            abstract fun bind(channel: Channel?, broadcast: Broadcast)
        }
    }

    internal interface Listener: SingleChannelBroadcastViewHolder.Listener

    /**
     * Each assignment triggers a full reload, even if the list is unchanged.
     */
    var broadcasts: List<Broadcast> = emptyList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * Empty list → 1 placeholder row; otherwise one row per broadcast.
     */
    override fun getItemCount(): Int = if (broadcasts.isEmpty()) 1 else broadcasts.count()

    /**
     * Every position gets the same type, so the type depends only on whether the list is empty.
     */
    override fun getItemViewType(position: Int): Int =
        if (broadcasts.isEmpty()) R.layout.epg_broadcasts_empty
        else R.layout.epg_single_channel_broadcast_item


    /**
     * Every type except the placeholder's becomes a SingleChannelBroadcastViewHolder wired to the
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            SingleChannelBroadcastsAdapter.ViewHolder = when (viewType) {

        R.layout.epg_broadcasts_empty ->
            ViewHolder.Empty(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        else ->
            SingleChannelBroadcastViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false),
                listener
            )

    }

    /**
     * Broadcast rows get the channel as passed at construction, null included; the placeholder
     * needs nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int): Unit =
        when(holder) {
            is ViewHolder.Broadcasts -> holder.bind(channel, broadcasts[position])
            is ViewHolder.Empty -> Unit
        }
}
