/*
 * Feeds a RecyclerView with one view holder per channel of the current EPG and keeps the rows'
 * time positions in step. It tracks which holders are attached, remembers the last shared
 * position, and applies that position to holders as they bind. setEpg and setOrientation rebind
 * everything, while scrollToPosition spreads one holder's scroll to the rest.
 */
package net.pellatix.watchmen.epg.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.viewholder.ChannelViewHolder
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Orientation

/**
 * One row (or column) per channel of the multi-channel guide. On a synchronized orientation every row
 * is kept at the same time position: a row that the user scrolls moves the others.
 */
internal class ChannelsAdapter(
    private val listener: Listener,
    private var orientation: Orientation
) : RecyclerView.Adapter<ChannelsAdapter.ViewHolder>() {

    internal interface Listener : ChannelViewHolder.Listener

    internal abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(channel: Channel, isLast: Boolean, earliest: Milliseconds, latest: Milliseconds, orientation: Orientation)

        abstract fun resetPosition(position: Int, isScrolling: Boolean, animate: Boolean)
    }

    /**
     * Passed to every ChannelViewHolder, so they all draw from one pool of recycled views.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Only attached holders are moved by scrollToPosition. Detached ones catch up through
     * onBindViewHolder when rebound.
     */
    private val attached = mutableSetOf<ViewHolder>()
    private var epg: EPG? = null
    /**
     * The last shared time-axis position, in pixels. It stays NO_POSITION until the first scroll,
     * and while it does, binding leaves a row where it is.
     */
    private var position: Int = RecyclerView.NO_POSITION

    fun setEpg(epg: EPG?) {
        this.epg = epg
        notifyDataSetChanged()
    }

    fun setOrientation(orientation: Orientation) {
        this.orientation = orientation
        notifyDataSetChanged()
    }

    /**
     * Moves every row but [source] to the pixel [position] of the time axis.
     */
    fun scrollToPosition(source: ViewHolder?, position: Int, animate: Boolean = false) {
        this.position = position
        // The source holder is left out so it is not reset to the position it is itself reporting.
        // isScrolling is true only when a holder started the scroll, and false for calls with a
        // null source.
        attached.filter { it !== source }.forEach { it.resetPosition(position, source != null, animate) }
    }

    /**
     * Zero rows while no EPG is set.
     */
    override fun getItemCount(): Int = epg?.channels?.size ?: 0

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder inflates viewType
     * directly. All rows share one type at a time.
     */
    override fun getItemViewType(position: Int): Int =
        if (orientation.isSynchronized) R.layout.epg_channel_item_horizontal else R.layout.epg_channel_item_vertical

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ChannelViewHolder(this, listener, viewPool, LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returns without binding if the EPG was cleared in the meantime.
        val epg = epg ?: return
        // Flags only the last channel; for example, with 5 channels, position 4 gets isLast true.
        holder.bind(epg.channels[position], position == epg.channels.lastIndex, epg.earliest, epg.latest, orientation)
        // Without this, a recycled holder would keep its old time offset. Only synchronized
        // orientations apply the shared position.
        if (orientation.isSynchronized && this.position != RecyclerView.NO_POSITION) {
            holder.resetPosition(this.position, false, false)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // attached is a set, so a holder attached twice is held once.
        attached += holder
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        attached -= holder
    }
}
