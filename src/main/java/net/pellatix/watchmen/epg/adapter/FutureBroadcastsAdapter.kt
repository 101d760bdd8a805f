/*
 * Shows an episode's future broadcasts as a list that, while collapsed, holds only the first three
 * broadcasts plus one expand row, and all broadcasts once expanded. Setting `episode` reloads the
 * whole list, while flipping `isCollapsed` sends targeted remove and insert notifications so only
 * the rows past the third change. Broadcast rows forward clicks, with the broadcast they were last
 * bound to, to the shared listener. The expand row calls back into the adapter to flip the state
 * and then relabels itself. View types are layout resource ids, which `onCreateViewHolder` both
 * inflates and uses to pick the holder.
 */
package net.pellatix.watchmen.epg.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.extension.getEpisodeOrder

public class FutureBroadcastsAdapter(val listener: Listener) :
    RecyclerView.Adapter<FutureBroadcastsAdapter.ViewHolder>() {

    private companion object {
        /**
         * Number of broadcast rows kept while collapsed; it is also the adapter position of the
         * expand row.
         */
        private const val MAX_COLLAPSED_ITEMS = 3
    }

    /**
     * Extends the row listener so the single object given to the adapter can be handed straight to
     * every Broadcast holder.
     */
    public interface Listener : FutureBroadcastsAdapter.ViewHolder.Broadcast.Listener

    public sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        public class Broadcast(
            itemView: View,
            private val listener: Broadcast.Listener
        ) : ViewHolder(itemView), View.OnClickListener {

            /**
             * The `!!` makes holder creation throw if the inflated layout lacks any of these ids.
             */
            val tvDate: TextView = itemView.findViewById(R.id.tvDate)!!
            val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)!!
            val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)!!
            val tvRerunIndicator: TextView = itemView.findViewById(R.id.tvRerunIndicator)!!

            init {
                itemView.setOnClickListener(this)
            }

            /**
             * Only assigned in `bind`, so a click arriving before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            private lateinit var futureBroadcast: Episode.FutureBroadcast

            public fun bind(futureBroadcast: Episode.FutureBroadcast) {
                this.futureBroadcast = futureBroadcast

                tvDate.text = DateUtils.formatDateTime(
                    itemView.context,
                    futureBroadcast.from.value,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
                )
                tvTitle.text = futureBroadcast.title

                // With `overTotal = true`, the episode order text is built against the total
                // count.
                tvInfo.text = futureBroadcast.getEpisodeOrder(
                    itemView.context, overTotal = true
                )

                // Rerun indicator is always hidden in this list; setting it on every bind also
                // resets recycled rows.
                tvRerunIndicator.visibility = View.GONE
            }

            override fun onClick(v: View?) {
                listener.onFutureBroadcastClicked(futureBroadcast)
            }

            public interface Listener {
                public fun onFutureBroadcastClicked(futureBroadcast: Episode.FutureBroadcast)
            }
        }

        public class Expand(
            itemView: View,
            private val adapter: FutureBroadcastsAdapter
        ) : ViewHolder(itemView), View.OnClickListener {

            private val tvCollapsed: TextView = itemView.findViewById(R.id.tvCollapseExpand)!!

            init {
                itemView.setOnClickListener(this)
            }

            public fun bind(isCollapsed: Boolean) {
                // The row is marked selected while expanded, so its visual state follows the
                // label.
                itemView.isSelected = !isCollapsed
                tvCollapsed.setText(
                    if (isCollapsed) R.string.epg_future_broadcasts_expand
                    else R.string.epg_future_broadcasts_collapsed
                )
            }

            /**
             * The adapter's notifications move rows around this one, so it is rebound directly to
             * show the new label at once.
             */
            override fun onClick(v: View?) {
                adapter.toggleCollapsed()
                bind(adapter.isCollapsed)
            }
        }
    }

    /**
     * Replacing the episode reloads every row but leaves `isCollapsed` as it was.
     */
    public var episode: Episode? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    public val futureBroadcasts: List<Episode.FutureBroadcast>
        get() = episode?.futureBroadcasts ?: emptyList()

    /**
     * Notifies only on a real change. Example with 5 broadcasts: collapsing removes positions 3–4
     * (5−3=2 rows) and inserts the expand row at 3 (5→3→4 rows). Expanding removes the expand row
     * at 3 and inserts 2 rows there (4→3→5), matching `getItemCount`. Only the expand row toggles
     * this, and that row exists only with more than three broadcasts.
     */
    public var isCollapsed = true
        set(value) {
            if (field != value) {
                field = value

                if (value) { // collapsed ==> removed
                    val position = MAX_COLLAPSED_ITEMS
                    notifyItemRangeRemoved(position, futureBroadcasts.size - MAX_COLLAPSED_ITEMS)
                    notifyItemInserted(position) // the expand item
                } else {
                    notifyItemRemoved(MAX_COLLAPSED_ITEMS) // the expand item
                    notifyItemRangeInserted(MAX_COLLAPSED_ITEMS, futureBroadcasts.size - MAX_COLLAPSED_ITEMS)
                }
            }
        }

    /**
     * Examples: no broadcasts → 0; collapsed with 5 → 3+1 = 4; collapsed with 2 → 2, with no
     * expand row; expanded with 5 → 5.
     */
    public override fun getItemCount(): Int {
        if (futureBroadcasts.isEmpty()) {
            return 0
        }

        var count = 0

        count += if (isCollapsed) {
            if (futureBroadcasts.size > MAX_COLLAPSED_ITEMS) {
                MAX_COLLAPSED_ITEMS + 1 // +1 for the expand
            } else {
                futureBroadcasts.size
            }
        } else {
            futureBroadcasts.size
        }

        return count
    }

    /**
     * Only the last position can be the expand row, and only while collapsed with more than three
     * broadcasts.
     */
    public override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) {
        if (isCollapsed && futureBroadcasts.size > MAX_COLLAPSED_ITEMS) {
            R.layout.epg_episode_details_future_broadcast_expand_item
        } else {
            R.layout.epg_episode_details_future_broadcast_item
        }
    } else {
        R.layout.epg_episode_details_future_broadcast_item
    }

    /**
     * `viewType` is a layout id, inflated as is; an id with no matching holder throws, naming the
     * resource.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        val holder: ViewHolder

        when (viewType) {
            R.layout.epg_episode_details_future_broadcast_expand_item ->
                holder = ViewHolder.Expand(itemView, this)
            R.layout.epg_episode_details_future_broadcast_item ->
                holder = ViewHolder.Broadcast(itemView, listener)
            else ->
                throw IllegalArgumentException("${parent.context.resources.getResourceName(viewType)} is not associated to a ViewHolder implementation")
        }

        return holder
    }

    /**
     * Broadcast rows always sit at positions 0 up to the shown broadcast count, so `position`
     * indexes `futureBroadcasts` directly.
     */
    public override fun onBindViewHolder(holder: ViewHolder, position: Int) = when (holder) {
        is ViewHolder.Broadcast -> holder.bind(futureBroadcasts[position])
        is ViewHolder.Expand -> holder.bind(isCollapsed)
    }

    public fun toggleCollapsed() {
        isCollapsed = !isCollapsed
    }
}
