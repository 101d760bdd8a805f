/*
 * Binds one channel row of a program guide: a logo, a horizontal list of that channel's
 * broadcasts, and an optional separator. The rows stay aligned by a position measured in pixels.
 * When a row is scrolled, its scroll listener reports the row's pixel position to ChannelsAdapter.
 * ChannelsAdapter can then call resetPosition on each holder. resetPosition turns the pixel into a
 * time, finds the broadcast at that time, and scrolls the list by an item index plus an offset.
 * Programmatic scrolls detach the listener first, so they do not report back.
 */
package net.pellatix.watchmen.epg.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.ChannelsAdapter
import net.pellatix.watchmen.epg.adapter.MultiChannelsBroadcastsAdapter
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Orientation
import net.pellatix.watchmen.epg.util.GuideUtils.millisecondsToPixel
import net.pellatix.watchmen.epg.util.GuideUtils.pixelToMilliseconds

internal class ChannelViewHolder
    (
    channelsAdapter: ChannelsAdapter,
    listener: Listener,
    viewPool: RecyclerView.RecycledViewPool,
    itemView: View
) :
    ChannelsAdapter.ViewHolder(itemView), ViewTreeObserver.OnGlobalLayoutListener {

    interface Listener : MultiChannelsBroadcastsAdapter.Listener

    // Reports only in synchronized mode and only on real movement, so a zero-delta layout callback
    // does not start a round of re-alignment.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (adapter.orientation.isSynchronized && (dx != 0 || dy != 0)) {
                channelsAdapter.scrollToPosition(this@ChannelViewHolder, firstItemPosition)
            }
        }
    }

    private val adapter = MultiChannelsBroadcastsAdapter(listener)

    private val ivLogo: ImageView = itemView.findViewById(R.id.ivLogo)
    val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rvBroadcasts).apply {
        setRecycledViewPool(viewPool)
        adapter = this@ChannelViewHolder.adapter
        addOnScrollListener(scrollListener)
    }
    private val separator: View? = itemView.findViewById(R.id.vwSeparator)

    override fun bind(
        channel: Channel,
        isLast: Boolean,
        earliest: Milliseconds,
        latest: Milliseconds,
        orientation: Orientation
    ) {
        // The orientation and time bounds are set before the broadcasts, so the list is assigned
        // with the current settings already in place.
        adapter.orientation = orientation
        adapter.earliestTime = earliest
        adapter.latestTime = latest
        // Synchronized rows are padded out to the shared earliest and latest times, so that every
        // row starts at the same time and pixel positions match across channels.
        adapter[channel] = if (orientation.isSynchronized) {
            channel.broadcasts.fillTo(earliest, latest)
        } else {
            channel.broadcasts
        }
        ivLogo.contentDescription = channel.name
        val loader: ImageLoader = Coil.loader()
        loader.load(
            LoadRequestBuilder(ivLogo.context, loader.defaults).apply {
                data(channel.logoUrl)
                target(ivLogo)
            }.build()
        )

        // The last row hides its separator; a layout without vwSeparator skips this.
        separator?.isGone = isLast
    }

    // Holds the last requested pixel position, so that onGlobalLayout can apply it again once the
    // row has been laid out.
    private var currentPosition: Int = 0

    override fun resetPosition(position: Int, isScrolling: Boolean, animate: Boolean) {
        currentPosition = position
        val (index, diff) = adapter.getIndexAndDiffForPosition(position)
        recyclerView.scrollTo(index, diff, animate)

        // A call that is not part of a scroll and that found a broadcast schedules one more jump,
        // without animation, after the next layout pass.
        if (!isScrolling && index >= 0) {
            itemView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        // The listener removes itself first, so it runs once per registration; it passes
        // isScrolling as true so that it does not register itself again.
        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        resetPosition(currentPosition, true, false)
    }

    // Finds the broadcast shown at the given pixel position and the time offset to scroll it into place
    private fun MultiChannelsBroadcastsAdapter.getIndexAndDiffForPosition(position: Int): Pair<Int, Long> {
        // Keeps the first broadcast that contains the time, with both ends inclusive, so at a
        // shared boundary the earlier broadcast wins.
        val pixelToTime = position.pixelToMilliseconds()
        val index = broadcasts.indexOfFirst { broadcast ->
            broadcast.from <= pixelToTime && broadcast.to >= pixelToTime
        }
        val diff =
            if (index < 0) 0L
            else {
                // The offset is zero or negative: a broadcast from 1000 ms with the target time at
                // 1600 ms gives -600 ms, which puts the item's start 600 ms' worth of pixels
                // before the edge.
                val diff = broadcasts[index].from.milliseconds - pixelToTime.milliseconds
                // For the first item, the gap between earliestTime and that broadcast's start is
                // also added in.
                diff +
                    if (index == 0) (earliestTime?.milliseconds ?: 0L) - broadcasts[0].from.milliseconds
                    else 0L
            }
        return index to diff
    }

    // A smooth scroller that lines the target item up with the start edge and then moves it by a
    // fixed pixel offset on both axes.
    class LinearSmoothScrollerWithOffset(
        context: Context,
        index: Int,
        private val offset: Int
    ) : LinearSmoothScroller(context) {

        init {
            targetPosition = index
        }

        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

        override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
            return super.calculateDyToMakeVisible(view, snapPreference) + offset
        }

        override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
            return super.calculateDxToMakeVisible(view, snapPreference) + offset
        }
    }

    private fun RecyclerView.scrollTo(index: Int, diff: Long, animate: Boolean) {
        // The listener is detached during the jump, so that this scroll is not reported as a user
        // scroll that would re-align the other rows.
        removeOnScrollListener(scrollListener)
        stopScroll()
        (layoutManager as LinearLayoutManager).apply layoutManager@{
            if (index >= 0) {
                val dx = Milliseconds(diff)
                    .millisecondsToPixel()
                if (animate) {
                    startSmoothScroll(
                        LinearSmoothScrollerWithOffset(context, index, dx)
                    )
                } else {
                    scrollToPositionWithOffset(index, dx)
                }
            } else {
                // If no broadcast covers the position, the list goes back to its first item.
                scrollToPosition(0)
            }
        }
        addOnScrollListener(scrollListener)
    }

    private val firstItem
        get() = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            .let(recyclerView::findViewHolderForAdapterPosition) as? MultiChannelsBroadcastsAdapter.ViewHolder.Broadcasts

    val firstItemPosition: Int
        get() = firstItem?.let {
            // Gives the row's pixel position as the first visible broadcast's start, in pixels,
            // minus that view's left edge; if the first visible holder is not a Broadcasts holder,
            // it gives NO_POSITION.
            it.start.millisecondsToPixel() - it.itemView.left
        } ?: RecyclerView.NO_POSITION

    companion object {

        // Pads the list with empty broadcasts so it covers earliest..latest without gaps
        internal fun List<Broadcast>.fillTo(earliest: Milliseconds, latest: Milliseconds): List<Broadcast> =
            toMutableList().apply {
                val first = firstOrNull()?.from
                val last = lastOrNull()?.to
                if (first != null && first.isAfter(earliest)) {
                    add(0, Broadcast.empty(from = earliest, to = first))
                }
                if (last != null && last.isBefore(latest)) {
                    add(Broadcast.empty(from = last, to = latest))
                }
            }.let { list ->
                val filled = mutableListOf<Broadcast>()
                list.forEachIndexed { index, broadcast ->
                    filled.add(broadcast)
                    val next = list.getOrNull(index + 1)
                    // Only gaps between neighbours are filled; overlapping or touching broadcasts
                    // are left as they are.
                    if (next != null && next.from.isAfter(broadcast.to)) {
                        filled.add(Broadcast.empty(from = broadcast.to, to = next.from))
                    }
                }
                filled
            }
    }
}
