/*
 * Binds one broadcast into a row of a single-channel schedule: the start time, title,
 * live/rerun/tip indicators, rating, live-stream links, and a description and image chosen by how
 * long the broadcast runs. While the row is attached to a window, setProgress keeps its on-air
 * state and progress bar current by reposting a runnable on itemView, and detaching cancels it.
 * bind stores the broadcast, which setProgress and onClick then read. Clicks on non-empty
 * broadcasts and on links go to the Listener.
 */
package net.pellatix.watchmen.epg.adapter.viewholder

import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.adapter.LinksAdapter
import net.pellatix.watchmen.epg.adapter.SingleChannelBroadcastsAdapter
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Minutes
import net.pellatix.watchmen.epg.entity.minutes
import net.pellatix.watchmen.epg.entity.Seconds
import kotlin.math.roundToInt

internal class SingleChannelBroadcastViewHolder(itemView: View, private val listener: Listener)
    : SingleChannelBroadcastsAdapter.ViewHolder.Broadcasts(itemView), View.OnClickListener, View.OnAttachStateChangeListener {

    private val tvTime: TextView = itemView.findViewById(R.id.tvTime)!!
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)!!
    private val liveIndicator: View = itemView.findViewById(R.id.tvLiveIndicator)!!
    private val rerunIndicator: View = itemView.findViewById(R.id.tvRerunIndicator)!!
    private val tipIndicator: View = itemView.findViewById(R.id.tvTipIndicator)!!
    private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)!!
    private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)!!
    /**
     * Unlike the other views, this one is looked up without !!, so layouts without a progress bar
     * still work; every use is null-safe.
     */
    private val pbProgress: ProgressBar? = itemView.findViewById(R.id.pbProgress)
    private val rbRatings: RatingBar = itemView.findViewById(R.id.rbRating)!!
    private val rvLinks: RecyclerView = itemView.findViewById(R.id.rvLinks)!!
    /**
     * Calls setProgress(true), which posts this runnable again, so it forms a self-repeating
     * refresh loop with animated updates.
     */
    private val updateProgressRunnable = Runnable { setProgress(true) }
    private val linksAdapter = LinksAdapter(listener)

    /**
     * Stays null until the first bind; until then setProgress returns false and onClick does
     * nothing.
     */
    private var broadcast: Broadcast? = null

    init {
        itemView.setOnClickListener(this)
        itemView.addOnAttachStateChangeListener(this)

        rvLinks.adapter = linksAdapter
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Stops the refresh loop so a detached row no longer keeps rescheduling itself.
        itemView.removeCallbacks(updateProgressRunnable)
    }

    override fun onViewAttachedToWindow(v: View) {
        // Restarts the loop, because setProgress only posts while the view is attached.
        setProgress()
    }

    override fun bind(channel: Channel?, broadcast: Broadcast) {
        this.broadcast = broadcast

        itemView.isEnabled = !broadcast.isEmpty
        itemView.isSelected = broadcast.isTip
        tvTime.text = when {
            broadcast.isEmpty -> ""
            else                -> DateUtils.formatDateTime(itemView.context, broadcast.from.value, DateUtils.FORMAT_SHOW_TIME)
        }
        tvTitle.text = broadcast.title
        liveIndicator.isVisible = broadcast.isLive
        rerunIndicator.isVisible = broadcast.isRerun
        tipIndicator.isVisible = broadcast.isTip

        rvLinks.isVisible = when {
            // setProgress also refreshes the progress bar here, and links are shown only when it
            // reports the broadcast on air and a channel was given.
            setProgress() && channel != null -> {
                linksAdapter.links = channel.liveStreamLinks
                true
            }
            else                             -> false
        }

        val rating = broadcast.rating
        rbRatings.isVisible = when {
            rating != null -> rbRatings.let {
                // The rating is shown on a 0 to 100 scale and truncated, so 73.6 becomes 73.
                val maxRating = 100f
                it.max = maxRating.toInt()
                it.progress = rating.toFloat().toInt()
                true
            }
            else           -> false
        }

        // Uses the explicit duration if present, otherwise to minus from. The first matching range
        // wins, so an 8-minute (480000 ms) broadcast skips the short range and gets the small
        // layout, while negative values fall to the long layout.
        val duration = broadcast.duration?.toMilliseconds() ?: broadcast.to - broadcast.from
        when (duration) {
            in 0 until 6.minutes.toMilliseconds()  -> formatShortBroadcast()
            in 0 until 10.minutes.toMilliseconds() -> formatSmallBroadcast(broadcast)
            in 0 until 20.minutes.toMilliseconds() -> formatMediumBroadcast(broadcast)
            else                                   -> formatLongBroadcast(broadcast)
        }
    }

    /**
     * Sets the progress indicator for this broadcast item.
     *
     * @return Whether the broadcast is currently on air or not
     */
    fun setProgress(animateProgress: Boolean = false): Boolean {
        broadcast?.let { broadcast ->
            itemView.removeCallbacks(updateProgressRunnable)
            val current = Milliseconds(System.currentTimeMillis())
            // A broadcast is on air when from <= now < to.
            val onAir = current >= broadcast.from && current < broadcast.to
            itemView.isActivated = onAir
            when {
                // Progress is the elapsed share as a percentage: from 20:00 to 21:00 at 20:15
                // gives 0.25 * 100 = 25.
                onAir -> pbProgress?.let { progressBar ->
                    val progress = (((current.value.toDouble() - broadcast.from.value) / (broadcast.to.value - broadcast.from.value))
                            * 100).roundToInt()
                    when {
                        // The animated overload is used only on API 24 and later.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> progressBar.setProgress(progress, animateProgress)
                        else                                           -> progressBar.progress = progress
                    }
                    progressBar.isVisible = true
                }
                else  -> pbProgress?.isVisible = false
            }
            when {
                // Rescheduling happens only before the end and while the view is attached, so the
                // loop ends once the broadcast is over.
                current.isBefore(broadcast.to) -> when {
                    itemView.isAttachedToWindow -> {
                        // While on air, refresh periodically until the end; otherwise wait for the start
                        val delay = when {
                            onAir -> broadcast.to.value - current.value
                            else  -> broadcast.from.value - current.value
                        }
                        itemView.postDelayed(
                                updateProgressRunnable,
                                when {
                                    // While on air it refreshes every 10 s, or at the end if less
                                    // remains. With 4 s left it posts after 4 s, and that run
                                    // finds the broadcast over and stops. Before the start, it
                                    // waits exactly until the start.
                                    onAir && delay >= PROGRESS_UPDATE_INTERVAL -> PROGRESS_UPDATE_INTERVAL
                                    else                                       -> delay
                                }
                        )
                    }
                }
            }
            return onAir
        }
        return false
    }

    override fun onClick(v: View) {
        // Only non-empty broadcasts are reported, matching the disabled state set in bind.
        broadcast?.let { when { !it.isEmpty -> listener.onBroadcastClicked(v, it) } }
    }

    fun formatShortBroadcast() {
        tvDescription.isVisible = false
        ivImage.isVisible = false
    }

    fun formatSmallBroadcast(broadcast: Broadcast) {
        ivImage.isVisible = false
        tvDescription.text = broadcast.fullGenres
        tvDescription.isVisible = tvDescription.text?.isNotBlank() ?: false
    }

    fun formatMediumBroadcast(broadcast: Broadcast) {
        formatSmallBroadcast(broadcast)
        // Joins genres and synopsis with ". ", so "Drama" and "A story" become "Drama. A story".
        // If the genres are blank, the synopsis stands alone.
        when (val synopsis = broadcast.synopsis) {
            null -> Unit
            else -> tvDescription.text = "${when {
                tvDescription.text.isNotBlank() -> "${tvDescription.text}. "
                else                            -> ""
            }}$synopsis"
        }
        tvDescription.isVisible = tvDescription.text?.isNotBlank() ?: false
    }

    fun formatLongBroadcast(broadcast: Broadcast) {
        formatMediumBroadcast(broadcast)
        // The image shows only for a non-blank URL, and the load request is still issued with
        // whatever imageUrl holds.
        ivImage.isVisible = broadcast.imageUrl != null && broadcast.imageUrl!!.isNotBlank()
        val imageLoader = Coil.loader()
        val request = LoadRequestBuilder(ivImage.context, imageLoader.defaults)
            .data(broadcast.imageUrl)
            .target(ivImage)
            .build()
        imageLoader.load(request)
    }

    /**
     * Extends the link listener so the same object also serves the LinksAdapter.
     */
    interface Listener : LinksAdapter.OnLinkClickListener {

        fun onBroadcastClicked(view: View, broadcast: Broadcast)
    }

    companion object {
        /**
         * Ten seconds, in milliseconds.
         */
        private const val PROGRESS_UPDATE_INTERVAL = 10_000L
    }
}
