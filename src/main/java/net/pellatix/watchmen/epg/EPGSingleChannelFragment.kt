/*
 * Shows a programme guide as a swipeable pager with one page per channel, each tab showing that
 * channel's logo. The outer fragment asks its view model for the channel list between the from and
 * to arguments. It shows a loading view while that runs, offers a retry snackbar on error, and
 * hands a successful list to the pager adapter. A date picker in the options menu sets the
 * adapter's date, and each date or channel change recreates every page. Each page finds its
 * Channel in the parent by uuid when it attaches, loads that date's broadcasts and scrolls to the
 * one airing now.
 */
package net.pellatix.watchmen.epg

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import coil.api.load
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import net.pellatix.watchmen.epg.adapter.DateAdapter
import net.pellatix.watchmen.epg.adapter.SingleChannelBroadcastsAdapter
import net.pellatix.watchmen.epg.details.EPGDetailsFragment
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.entity.Link
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.TimeSelector
import net.pellatix.watchmen.epg.extension.calendarArgument
import net.pellatix.watchmen.epg.extension.openLink
import net.pellatix.watchmen.epg.view.EPGDatePickerView
import net.pellatix.watchmen.epg.viewmodel.EPGChannelViewModel
import net.pellatix.watchmen.epg.viewmodel.EPGSingleChannelViewModel

open class EPGSingleChannelFragment : Fragment(R.layout.epg_single_channel_fragment),
    EPGDatePickerView.OnDateSelectedListener {

    /**
     * Read from the arguments that newInstance writes as epoch millis under FROM_EXTRA and
     * TO_EXTRA.
     */
    open val from: Calendar by calendarArgument(FROM_EXTRA)
    open val to: Calendar by calendarArgument(TO_EXTRA)

    val viewModel: EPGSingleChannelViewModel by lazy {
        ViewModelProviders.of(this).get(EPGSingleChannelViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes precedence over the parent fragment. If neither implements
        // Listener, listener stays null and onEPGFragmentReady is never called.
        listener = context as? Listener ?: parentFragment as? Listener
    }

    private var listener: Listener? = null

    private var adapter: Adapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tabs are linked to the pager before the adapter is set. setTabs later decorates tabs
        // by index, so it relies on the TabLayout having one tab per adapter page.
        view.findViewById<TabLayout>(R.id.tlChannels)!!.let { tabLayout ->
            view.findViewById<ViewPager>(R.id.vpChannels)!!.let { viewPager ->
                tabLayout.setupWithViewPager(viewPager)

                adapter = Adapter(childFragmentManager, tabLayout).also {
                    viewPager.adapter = it
                }
            }
        }

        val vwLoading = view.findViewById<View>(R.id.vwLoading)!!
        val vpChannels = view.findViewById<ViewPager>(R.id.vpChannels)!!

        viewModel.channels.observe(viewLifecycleOwner, Observer {
            // The loading view shows only for Loading. The pager stays visible on both Success and
            // Error.
            vwLoading?.isVisible = it is LSE.Loading
            vpChannels?.isVisible = it !is LSE.Loading

            when (it) {
                is LSE.Success<List<Channel>> -> adapter?.channels = it.body
                is LSE.Loading -> {}
                is LSE.Error -> {
                    it.throwable.printStackTrace()

                    // The indefinite snackbar stays until it is dismissed or retry is tapped.
                    // Retry goes back through the view model, and its result arrives through this
                    // same observer.
                    Snackbar.make(view, R.string.epg_error_loading, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.epg_retry) {
                            viewModel.retry()
                        }
                        .show()
                }
            }
        })

        // Runs on every view creation, after the observer above is registered, so the first state
        // is not missed.
        viewModel.load(from, to)

        // Signals readiness only once the adapter exists, so getChannel can succeed from here on.
        listener?.onEPGFragmentReady(this)
    }

    /**
     * Returns null before the view exists or when no channel has this uuid. If uuids repeat, the
     * first match wins. ChannelFragment.onAttach relies on this lookup.
     */
    fun getChannel(uuid: String): Channel? = adapter?.channels?.firstOrNull { it.uuid == uuid }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tvguide_date_picker, menu)

        // The picker is configured only when the action view really is an EPGDatePickerView. Its
        // selectable range is limited to this fragment's from..to.
        menu.findItem(R.id.datePicker)?.let { menuItem ->
            (menuItem.actionView as? EPGDatePickerView)?.let { epgDatePickerView ->
                epgDatePickerView.setDateRange(from, to)
                epgDatePickerView.setListener(this)
            }
        }
    }

    /**
     * Goes through Adapter.date's setter, which ignores a date equal to the current one.
     */
    override fun onDateSelected(date: DateAdapter.DateRelativeToToday) {
        adapter?.date = date.date
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    interface Listener {
        fun onEPGFragmentReady(fragment: EPGSingleChannelFragment) {}
    }

    /**
     * Only the visible page is resumed, and the other live pages stay at most started.
     */
    class Adapter(fm: FragmentManager, private val tlChannels: TabLayout) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var date: Calendar = Calendar.getInstance()
            set(value) {
                // Calendar equality also compares calendar settings, not just the instant. Picking
                // the already selected date causes no page rebuild.
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                    setTabs(tlChannels, channels)
                }
            }

        var channels: List<Channel> = listOf()
            set(value) {
                // Unlike date, this always refreshes, even when the same list is assigned again.
                field = value
                notifyDataSetChanged()
                setTabs(tlChannels, value)
            }

        fun setTabs(tabLayout: TabLayout, channels: List<Channel>) {
            // A channel without a matching tab is skipped because getTabAt returns null. Each
            // decorated tab gets a new ImageView with the logo loaded by Coil and the channel name
            // for accessibility.
            channels.forEachIndexed { index, channel ->
                tabLayout.getTabAt(index)?.let {
                    val tabView = LayoutInflater.from(tabLayout.context).inflate(
                        R.layout.epg_tab_channels, tabLayout, false
                    ) as ImageView
                    tabView.load(channel.logoUrl)
                    tabView.contentDescription = channel.name
                    it.customView = tabView
                }
            }

            // Posting waits for the next layout pass, so the selected tab is scrolled into view
            // using the widths of the new custom views.
            tabLayout.post { tabLayout.setScrollPosition(tabLayout.selectedTabPosition, 0f, false) }
        }

        override fun getCount(): Int = channels.size

        /**
         * The current date is captured when the page is created. Pages built after a date change
         * load broadcasts for that new date.
         */
        override fun getItem(position: Int): Fragment = ChannelFragment.newInstance(channels[position], date)

        // Forces every page to be recreated when the data set changes
        override fun getItemPosition(o: Any): Int = POSITION_NONE
    }

    class ChannelFragment : Fragment(R.layout.epg_channel_fragment), SingleChannelBroadcastsAdapter.Listener {

        /**
         * Throws if the fragment was not built through newInstance, since the uuid argument must
         * exist.
         */
        val channelUuid: String by lazy {
            arguments!!.getString(CHANNEL_UUID_EXTRA)!!
        }
        val date: Calendar by calendarArgument(DATE_EXTRA)
        private var channel: Channel? = null

        val viewModel: EPGChannelViewModel by lazy {
            ViewModelProviders.of(this).get(EPGChannelViewModel::class.java)
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // This can be null when the parent is of another type or has no channel with this uuid
            // yet. The null is passed straight to the broadcasts adapter.
            channel = (parentFragment as? EPGSingleChannelFragment)?.getChannel(channelUuid)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Smart cast: the root of epg_channel_fragment must be a RecyclerView.
            view as RecyclerView

            val adapter = SingleChannelBroadcastsAdapter(this, channel).also {
                view.adapter = it
            }

            viewModel.broadcasts.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is LSE.Loading -> {}
                    is LSE.Success -> {
                        // Captured once, so every broadcast is compared against the same instant.
                        val now = Milliseconds()
                        adapter.broadcasts = it.body

                        // Scroll to the broadcast that is currently airing
                        val firstActiveBroadcastIndex = it.body.indexOfFirst { broadcast -> broadcast.from <= now && broadcast.to > now }
                        val offset = 0

                        (view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstActiveBroadcastIndex, offset)
                    }
                    is LSE.Error -> it.throwable.printStackTrace()
                }
            })

            // Derives the from and to bounds of the load from this page's date.
            val (from, to) = TimeSelector.ALL.getTime(date)
            viewModel.load(channelUuid, from, to)
        }

        companion object {
            private const val CHANNEL_UUID_EXTRA = "CHANNEL_UUID"
            private const val DATE_EXTRA = "DATE"
            private const val EPG_DETAILS_TAG = "EPGDetailsFragment"

            /**
             * Only the uuid is stored for the channel, and the full Channel is looked up again
             * from the parent on attach. The date is stored as epoch millis.
             */
            fun newInstance(channel: Channel, date: Calendar): ChannelFragment = ChannelFragment().apply {
                arguments = Bundle().apply {
                    putString(CHANNEL_UUID_EXTRA, channel.uuid)
                    putLong(DATE_EXTRA, date.timeInMillis)
                }
            }
        }

        override fun onBroadcastClicked(v: View, broadcast: Broadcast) {
            try {
                // Showing a dialog after state is saved would throw, so the click is ignored then.
                // A null from newInstance shows nothing, and any throwable raised while showing is
                // swallowed.
                if (!childFragmentManager.isStateSaved) {
                    EPGDetailsFragment.newInstance(broadcast)?.show(childFragmentManager, EPG_DETAILS_TAG)
                }
            } catch (ignore: Throwable) {
            }
        }

        override fun onLinkClicked(link: Link) {
            openLink(link)
        }
    }

    companion object {
        private const val FROM_EXTRA = "FROM_EXTRA"
        private const val TO_EXTRA = "TO_EXTRA"

        /**
         * Bundles the range as epoch millis, which the calendarArgument delegates on from and to
         * read back.
         */
        fun newInstance(from: Calendar, to: Calendar): EPGSingleChannelFragment = EPGSingleChannelFragment().apply {
            arguments = Bundle().apply {
                putLong(FROM_EXTRA, from.timeInMillis)
                putLong(TO_EXTRA, to.timeInMillis)
            }
        }
    }
}
