/*
 * Fills one broadcast cell of a channel's guide row with its time, title, live badge, type and
 * stream links, and clips its time span to the visible window. When the orientation is
 * synchronized, the cell's width follows that clipped span. setProgress runs a timer loop on the
 * item view that marks the cell activated and fills the progress bar while the broadcast airs,
 * then schedules itself for the next start or refresh. Attaching the view restarts that loop and
 * detaching cancels it, so bind stores the broadcast and orientation before calling setProgress.
 */
package net.pellatix.watchmen.epg.adapter.viewholder

import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.LinksAdapter
import net.pellatix.watchmen.epg.adapter.MultiChannelsBroadcastsAdapter
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Orientation
import net.pellatix.watchmen.epg.extension.getType
import net.pellatix.watchmen.epg.util.GuideUtils

internal class MultiChannelsBroadcastViewHolder(
    itemView: View,
    private val listener: Listener
) : MultiChannelsBroadcastsAdapter.ViewHolder.Broadcasts(itemView),
    View.OnClickListener,
    View.OnAttachStateChangeListener {

    private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    /**
     * These views may be missing from the layout, so every use goes through a safe call.
     */
    private val tvType: TextView? = itemView.findViewById(R.id.tvContentType)
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val liveIndicator: View = itemView.findViewById(R.id.tvLiveIndicator)
    private val pbProgress: ProgressBar? = itemView.findViewById(R.id.pbProgress)
    private val rvLinks: RecyclerView? = itemView.findViewById(R.id.rvLinks)

    private var broadcast: Broadcast? = null
    /**
     * setProgress removes this runnable before posting it again, so at most one refresh is
     * pending.
     */
    private val updateProgressRunnable = Runnable { setProgress(animate = true) }
    private val linksAdapter = LinksAdapter(listener)
    private var orientation: Orientation? = null

    init {
        itemView.setOnClickListener(this)
        itemView.addOnAttachStateChangeListener(this)

        rvLinks?.adapter = linksAdapter
    }

    /**
     * Clipped bounds written by setSize; end is never later than latestTime and start never
     * earlier than earliestTime.
     */
    override var start: Milliseconds = Milliseconds(0L)

    var end: Milliseconds = Milliseconds(0L)

    override fun onViewDetachedFromWindow(v: View) {
        itemView.removeCallbacks(updateProgressRunnable)
    }

    override fun onViewAttachedToWindow(v: View) {
        setProgress()
    }

    override fun bind(
        channel: Channel,
        broadcast: Broadcast,
        earliestTime: Milliseconds?,
        latestTime: Milliseconds?,
        orientation: Orientation
    ) {
        this.orientation = orientation
        this.broadcast = broadcast

        // Empty placeholder broadcasts are disabled and show no time.
        itemView.isEnabled = !broadcast.isEmpty

        setSize(broadcast, earliestTime, latestTime, orientation)

        tvTime.text =
            if (broadcast.isEmpty) "" else DateUtils.formatDateTime(itemView.context, broadcast.from.value, DateUtils.FORMAT_SHOW_TIME)
        tvTitle.text = broadcast.title
        liveIndicator.isVisible = broadcast.isLive
        tvType?.let {
            val type = broadcast.getType(itemView.context)
            it.isVisible = type != null
            it.text = type
        }
        // Links appear only while the broadcast is airing right now, and the adapter's links are
        // replaced only in that case.
        rvLinks?.isVisible = if (setProgress()) {
            linksAdapter.links = channel.liveStreamLinks
            true
        } else {
            false
        }
    }

    fun setProgress(animate: Boolean = false): Boolean {
        val currentBroadcast = broadcast ?: return false

        itemView.removeCallbacks(updateProgressRunnable)

        val now = Milliseconds(System.currentTimeMillis())

        val isActive = now >= currentBroadcast.from && now < currentBroadcast.to
        itemView.isActivated = isActive
        if (isActive) {
            pbProgress?.apply {
                // Elapsed share of the broadcast as a percentage: from 1000, to 3000, now 1500
                // gives 500 / 2000 * 100 = 25.
                val dur = ((now.value.toDouble() - currentBroadcast.from.value) / (currentBroadcast.to.value - currentBroadcast.from.value) * 100).roundToInt()
                // The overload that can animate the change exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.setProgress(dur, animate)
                }
                else {
                    this.setProgress(dur)
                }
                isVisible = true
            }
        } else {
            pbProgress?.isVisible = false
        }

        // A finished broadcast or a detached view schedules nothing; attaching the view calls
        // setProgress again.
        if (now.isBefore(currentBroadcast.to) && itemView.isAttachedToWindow) {
            // Wait for the broadcast to start, or refresh the progress while it is running
            var delay = (if (isActive) currentBroadcast.to else currentBroadcast.from).value - now.value
            // Unsynchronized layouts refresh the bar at most every 10 seconds, so 95 seconds left
            // reposts after 10; synchronized ones wait until the end.
            if (isActive && orientation?.isSynchronized != true && delay >= DateUtils.SECOND_IN_MILLIS * 10) {
                delay = DateUtils.SECOND_IN_MILLIS * 10
            }
            itemView.postDelayed(updateProgressRunnable, delay)
        }

        return isActive
    }

    fun setSize(
        broadcast: Broadcast,
        earliestTime: Milliseconds?,
        latestTime: Milliseconds?,
        orientation: Orientation
    ) {
        // A broadcast that began before the window starts at earliestTime, so from 9:30 with
        // earliest 10:00 gives 10:00.
        start = earliestTime
            ?.takeIf { it.isAfter(broadcast.from) }
            ?: broadcast.from
        end = latestTime
            ?.takeIf { it.isBefore(broadcast.to) }
            ?: broadcast.to
        if (orientation.isSynchronized) {
            itemView.apply {
                layoutParams = layoutParams.apply {
                    // The width covers only the clipped span, so parts outside the window take no
                    // space.
                    width = GuideUtils.millisecondsToPixel(start, end)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks on empty broadcasts are ignored.
        broadcast?.takeIf { !it.isEmpty }?.let {
            listener.onBroadcastClicked(v, it)
        }
    }

    /**
     * The same listener also receives link clicks, since LinksAdapter is built with it.
     */
    interface Listener : LinksAdapter.OnLinkClickListener {
        fun onBroadcastClicked(view: View, broadcast: Broadcast)
    }

    companion object
}
