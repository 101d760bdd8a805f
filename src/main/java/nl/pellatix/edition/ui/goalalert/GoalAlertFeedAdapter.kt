/*
 * Adapts a goal alert feed to a RecyclerView and adds one footer row after the entries. setData
 * stores the feed and forces a full refresh. getItemViewType then decides each row kind in a fixed
 * order: no data, onboarding, empty feed, entry or footer. Entry rows show a video in a React root
 * view that is mounted when the row attaches to the window and unmounted when it detaches. Stable
 * ids come from each entry's embed id and scoring minute, while fixed rows use their view type
 * value.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import com.facebook.react.ReactInstanceManager
import nl.pellatix.edition.databinding.ComponentGoalAlertFeedItemBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertFeed
import nl.pellatix.edition.domain.goalalert.GoalAlertFeedEntry
import nl.pellatix.edition.ui.databinding.BindableAdapter
import nl.pellatix.edition.ui.tabletedition.widget.ReactComponents

// Because we add a footer, we offset item indexes
const val GoalAlertFeedFooterCount = 1

class GoalAlertFeedAdapter(private val reactInstanceManager: ReactInstanceManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BindableAdapter<GoalAlertFeed> {

    /**
     * Null until the first setData, and while it is null getItemCount reports no rows.
     */
    private var goalAlertFeed: GoalAlertFeed? = null
    /**
     * Checked in getItemViewType before the empty-feed case.
     */
    private var userHasOnboarded = true

    init {
        // Stable ids require getItemId to return an id that stays the same for the same item
        // across data sets.
        setHasStableIds(true)
    }

    override fun setData(data: GoalAlertFeed) {
        goalAlertFeed = data
        // A full refresh, because no diff between the old and new feed is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            GoalAlertFeedType.POPULATED_FEED_ENTRY.value -> {
                val binding = ComponentGoalAlertFeedItemBinding.inflate(inflater, parent, false)
                GoalAlertViewHolder.GoalAlertEntryViewHolder(binding, reactInstanceManager)
            }
            GoalAlertFeedType.POPULATED_FEED_FOOTER.value -> {
                val binding = inflater.inflate(R.layout.component_goal_alert_feed_footer, parent, false)
                GoalAlertViewHolder.GoalAlertSimpleViewHolder(binding)
            }
            else -> {
                // Types without their own binding share the plain holder; only the inflated layout
                // differs.
                val layoutResource: Int = when (viewType) {
                    GoalAlertFeedType.EMPTY_FEED.value -> R.layout.component_goal_alert_empty_feed
                    else -> R.layout.component_goal_alert_onboarding
                }
                val view = inflater.inflate(layoutResource, parent, false)
                GoalAlertViewHolder.GoalAlertSimpleViewHolder(view)
            }
        }
    }

    /**
     * Throws if no feed has been set or the position is past the feed entries.
     */
    private fun feedItemAt(position: Int): GoalAlertFeedEntry = goalAlertFeed?.feed?.get(position)!!

    private fun stableId(entry: GoalAlertFeedEntry): Long {
        val videoId = entry.video.embedId
        val timestamp = entry.scoringMinute

        // Embed id in the high 32 bits and the hash of the scoring minute in the low 32 bits, e.g.
        // embedId 7 with a minute hashing to 45 gives id (7 shl 32) + 45.
        return (videoId.toLong() shl 32) or (timestamp.hashCode().toLong() and 0xFFFFFFFFL)
    }

    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)

        // Non-entry rows use their type value as the id, e.g. the footer's id is 5.
        return if (viewType != GoalAlertFeedType.POPULATED_FEED_ENTRY.value) {
            viewType.toLong()
        } else {
            stableId(feedItemAt(position))
        }
    }

    /**
     * Only entry holders override these hooks, so a React video runs only while its row is
     * attached to the window.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? GoalAlertViewHolder)?.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? GoalAlertViewHolder)?.onDetach()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only entry rows take data; the other rows are static layouts.
        when (holder) {
            is GoalAlertViewHolder.GoalAlertEntryViewHolder ->
                holder.bind(goalAlertFeed!!.feed[position])
        }
    }

    override fun getItemCount(): Int {
        val goalAlertFeedSize = goalAlertFeed?.feed?.size ?: 0
        val footer = if (goalAlertFeed != null) GoalAlertFeedFooterCount else 0
        // A feed with 3 entries gives 4 rows; an empty feed gives 1 row, typed as EMPTY_FEED.
        return goalAlertFeedSize + footer
    }

    override fun getItemViewType(position: Int): Int {
        // The order matters: an unloaded feed and onboarding take precedence over the empty and
        // populated checks.
        return when {
            goalAlertFeed == null -> GoalAlertFeedType.LOADING
            !userHasOnboarded -> GoalAlertFeedType.ONBOARDING
            goalAlertFeed?.feed?.size == 0 -> GoalAlertFeedType.EMPTY_FEED
            // With 3 entries, itemCount is 4, so positions 0–2 are entries and position 3 is the
            // footer.
            position < itemCount - GoalAlertFeedFooterCount -> GoalAlertFeedType.POPULATED_FEED_ENTRY
            else -> GoalAlertFeedType.POPULATED_FEED_FOOTER // footer
        }.value
    }

    private sealed class GoalAlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun onAttach() {}
        open fun onDetach() {}

        class GoalAlertSimpleViewHolder(item: View) : GoalAlertViewHolder(item)

        class GoalAlertEntryViewHolder(val feedView: ComponentGoalAlertFeedItemBinding, val reactInstanceManager: ReactInstanceManager) : GoalAlertViewHolder(feedView.root) {

            override fun onAttach() {
                // Starts the React component with whatever appProperties the root view holds at
                // attach time, so they must already be set by then.
                feedView.goalAlertFeedVideo.startReactApplication(reactInstanceManager,
                        ReactComponents.GoalList.reactName, feedView.goalAlertFeedVideo.appProperties)
            }

            override fun onDetach() {
                feedView.goalAlertFeedVideo.unmountReactApplication()
            }

            fun bind(goalEntry: GoalAlertFeedEntry) {
                feedView.item = goalEntry
                feedView.executePendingBindings()
            }
        }
    }

    /**
     * These values serve both as RecyclerView view types and as the ids of non-entry rows.
     */
    enum class GoalAlertFeedType(val value: Int) {
        LOADING(1),
        ONBOARDING(2),
        EMPTY_FEED(3),
        POPULATED_FEED_ENTRY(4),
        POPULATED_FEED_FOOTER(5)
    }
}
