/*
 * Shows a multi-channel programme guide for the span between the two instants passed as arguments,
 * with a date spinner, a time selector, a "now" button and movie/episode filter buttons. onAttach
 * sets the hour width and finds the listener, onCreate builds the decorations, orientation and
 * adapter, and onViewCreated binds the views, subscribes to the view model and only then tells the
 * listener the fragment is ready. Each orientation change replaces the EPGStrategy, which is bound
 * to the date, time and day controls and receives every successfully loaded guide. The
 * movie/episode filter survives recreation through saved state and is passed to the view model on
 * every change and on every load.
 */
package net.pellatix.watchmen.epg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import java.util.Calendar

import net.pellatix.watchmen.epg.adapter.ChannelsAdapter
import net.pellatix.watchmen.epg.adapter.DateAdapter
import net.pellatix.watchmen.epg.decoration.HoursDecoration
import net.pellatix.watchmen.epg.decoration.NowDecoration
import net.pellatix.watchmen.epg.details.EPGDetailsFragment
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.entity.Link
import net.pellatix.watchmen.epg.entity.Orientation
import net.pellatix.watchmen.epg.extension.calendarArgument
import net.pellatix.watchmen.epg.extension.openLink
import net.pellatix.watchmen.epg.strategy.EPGStrategy
import net.pellatix.watchmen.epg.util.GuideUtils
import net.pellatix.watchmen.epg.viewmodel.EPGMultiChannelsViewModel

internal class EPGMultiChannelsFragment :
        Fragment(R.layout.epg_multi_channels_fragment),
        ChannelsAdapter.Listener,
        View.OnClickListener {

    interface Listener {

        fun onEPGFragmentReady(fragment: EPGMultiChannelsFragment) {}
    }

    companion object {

        private const val FROM_EXTRA = "FROM_EXTRA"
        private const val TO_EXTRA = "TO_EXTRA"
        private const val ORIENTATION_EXTRA = "ORIENTATION_EXTRA"
        private const val BUNDLE_FILTER_TYPE = "FILTER_TYPE"

        /**
         * Both instants are stored as epoch milliseconds, and the orientation is stored as a
         * serializable that onCreate reads back.
         */
        fun newInstance(
                from: Calendar,
                to: Calendar,
                orientation: Orientation
        ): EPGMultiChannelsFragment {

            return EPGMultiChannelsFragment().apply {
                arguments = Bundle().apply {
                    putLong(FROM_EXTRA, from.timeInMillis)
                    putLong(TO_EXTRA, to.timeInMillis)
                    putSerializable(ORIENTATION_EXTRA, orientation)
                }

            }
        }
    }

    /**
     * Created on first use, which is normally in observe(), and scoped to this fragment, so a
     * retry or reload goes to the same instance.
     */
    private val viewModel: EPGMultiChannelsViewModel by lazy {
        ViewModelProviders.of(this).get(EPGMultiChannelsViewModel::class.java)
    }

    private val from by calendarArgument(FROM_EXTRA)
    private val to by calendarArgument(TO_EXTRA)

    /**
     * Set in onCreate from the arguments and replaced on each setOrientation call, so reading
     * orientation before onCreate throws.
     */
    private lateinit var _orientation: Orientation
    val orientation: Orientation
        get() = _orientation

    private lateinit var adapter: ChannelsAdapter
    private var viewBindings: ViewBindings? = null

    private var btMovies: RadioButton? = null
    private var btEpisodes: RadioButton? = null

    private var vwLoading: View? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var nowDecoration: NowDecoration
    private lateinit var hoursDecoration: HoursDecoration

    private var strategy: EPGStrategy? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must be set before any time is turned into pixels; scrollTo depends on it through
        // millisecondsToPixel.
        GuideUtils.setWidthPerHour(context.resources.getDimensionPixelSize(R.dimen.epg_hour_size_horizontal))
        // The host activity is preferred over the parent fragment; if neither implements Listener,
        // the ready callback is skipped.
        listener = (context as? Listener) ?: (parentFragment as? Listener)
    }

    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nowDecoration = NowDecoration(requireContext(), horizontal = true)
        hoursDecoration = HoursDecoration(requireContext(), horizontal = true)
        // Falls back to the activity default when the argument is missing or is not an
        // Orientation.
        _orientation = (arguments?.getSerializable(ORIENTATION_EXTRA) as? Orientation)
                ?: EPGMultiChannelsActivity.DEFAULT_ORIENTATION
        adapter = ChannelsAdapter(this, orientation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound first so that observe() and the listener, which is notified last, find
        // the views and the strategy already in place.
        bindViews(view, savedInstanceState)
        observe()
        listener?.onEPGFragmentReady(this)
    }

    private fun bindViews(view: View, savedInstanceState: Bundle?) {
        btMovies = view.findViewById<RadioButton>(R.id.btMovies)
                .apply { setOnClickListener(this@EPGMultiChannelsFragment) }
        btEpisodes = view.findViewById<RadioButton>(R.id.btEpisodes)
                .apply { setOnClickListener(this@EPGMultiChannelsFragment) }

        vwLoading = view.findViewById(R.id.vwLoading)
        recyclerView = view.findViewById<RecyclerView>(R.id.rvChannels).apply {
            // The qualified this is required because inside apply a plain adapter would mean the
            // RecyclerView's own adapter.
            adapter = this@EPGMultiChannelsFragment.adapter
            addItemDecoration(hoursDecoration)
            addItemDecoration(nowDecoration)
        }
        val dateAdapter = DateAdapter(view.context, from, to)
        val spDate: Spinner = view.findViewById(R.id.spDate)
        spDate.adapter = dateAdapter

        val rgTimeSelector = view.findViewById<RadioGroup>(R.id.rgTimeSelector)

        val btNow = view.findViewById<Button>(R.id.btNow)

        // viewBindings must exist before setOrientation so that the first strategy gets bound to
        // these controls.
        viewBindings = ViewBindings(spDate, rgTimeSelector, btNow, dateAdapter.days)
        setOrientation(orientation)

        // Only on a fresh start; after a restore the spinner keeps its restored position. If no
        // listed day is today, the first day is chosen.
        if (savedInstanceState == null) {
            // select today at start
            val todayPosition = dateAdapter.days.indexOfFirst { it.isToday }
            val defaultPosition = if (todayPosition >= 0) todayPosition else 0
            spDate.setSelection(defaultPosition)
        }
    }

    /**
     * The old strategy is closed before the new one is made, so only one is active. Before
     * bindViews has run, viewBindings is null and the new strategy is left unbound.
     */
    fun setOrientation(orientation: Orientation) {
        _orientation = orientation
        strategy?.close()
        strategy = EPGStrategy.from(this, orientation)
        adapter.setOrientation(orientation)
        // The now line and the hour marks are drawn only in synchronized orientations.
        nowDecoration.enabled = orientation.isSynchronized
        hoursDecoration.enabled = orientation.isSynchronized

        view?.findViewById<RecyclerView>(R.id.rvChannels)?.run {
            (layoutManager as LinearLayoutManager).orientation = (orientation.recyclerViewOrientation)
        }

        viewBindings?.let {
            strategy?.bind(it)
        }
    }

    private fun observe() {
        // Tied to the view lifecycle, so the observer goes away with the view and is added again
        // for each new view.
        viewModel.epg.observe(viewLifecycleOwner, object : Observer<LSE<EPG>> {

            override fun onChanged(lse: LSE<EPG>) {
                // The loading view and the list are mutually exclusive: only Loading shows the
                // loading view, and every other state shows the list.
                vwLoading?.isVisible = lse is LSE.Loading
                recyclerView?.isVisible = lse !is LSE.Loading
                when (lse) {
                    is LSE.Success -> {
                        // The hour cache is cleared before the new guide reaches the adapter so
                        // that the hour marks are recomputed for it.
                        hoursDecoration.clearCache()
                        adapter.setEpg(lse.body)
                        strategy?.onNewData(lse.body)
                    }
                    is LSE.Loading -> {
                        // A Loading state still carries a body, which the adapter takes while the
                        // list is hidden.
                        adapter.setEpg(lse.body)
                    }
                    is LSE.Error -> {
                        lse.throwable.printStackTrace()
                        // With a view present, an indefinite snackbar offers a retry; without one,
                        // only a short toast is shown.
                        view?.let {
                            Snackbar.make(it, R.string.epg_error_loading, Snackbar.LENGTH_INDEFINITE)
                                    .apply {
                                        setAction(R.string.epg_retry) { viewModel.retry() }
                                    }.show()
                        } ?: run {
                            Toast.makeText(context, R.string.epg_error_loading, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Assigning the current value again clears the filter: MOVIE then MOVIE gives null with both
     * buttons unchecked, while MOVIE then EPISODE gives EPISODE. Every assignment informs the view
     * model and syncs the two radio buttons.
     */
    private var filterType: Broadcast.PlayableType? = null
        set(value) {
            field = if (field == value) null else value
            viewModel.onTypeFilterChanged(field)

            btMovies?.isChecked = field == Broadcast.PlayableType.MOVIE
            btEpisodes?.isChecked = field == Broadcast.PlayableType.EPISODE
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_FILTER_TYPE, filterType)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // On a fresh start this assigns null over null, which stays null; a restored type becomes
        // the filter because the field starts out null.
        filterType = savedInstanceState?.getSerializable(BUNDLE_FILTER_TYPE) as? Broadcast.PlayableType
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onBroadcastClicked(v: View, broadcast: Broadcast) {
        try {
            childFragmentManager.run {
                // The details dialog is shown only while the child manager's state is not saved,
                // and not at all when newInstance returns null. Any error while showing it is
                // discarded.
                if (!isStateSaved) {
                    EPGDetailsFragment.newInstance(broadcast)?.let {
                        it.show(this, "EPGDetailsFragment")
                    }
                }
            }

        } catch (ignore: Throwable) {
        }
    }

    override fun onLinkClicked(link: Link) {
        openLink(link)
    }

    override fun onClick(v: View?) {
        // Only the two filter buttons register this listener; any other id throws with that view's
        // resource name.
        when (v?.id) {
            R.id.btMovies -> filterType = Broadcast.PlayableType.MOVIE
            R.id.btEpisodes -> filterType = Broadcast.PlayableType.EPISODE
            else -> throw IllegalArgumentException("View with id ${v?.resources?.getResourceName(v.id)} doesn't have a click implementation")
        }
    }

    /**
     * Uses the current filter, so a load always matches the buttons' state.
     */
    internal fun loadEPG(fromTo: Pair<Calendar, Calendar>, refresh: Boolean) {
        viewModel.loadEPG(
                fromTo = fromTo,
                typeFilter = filterType,
                refresh = refresh
        )
    }

    /**
     * Handed to the strategy's bind; days is the date adapter's day list, in the order of the
     * spinner positions.
     */
    internal data class ViewBindings(
            val spDate: Spinner,
            val timeSelectors: RadioGroup,
            val btNow: Button,
            val days: List<DateAdapter.DateRelativeToToday>
    )

    internal fun onRefreshDecorations() {
        /**
         * Recomputes the decorations and then schedules a redraw so that the now line and the hour
         * marks are redrawn.
         */
        recyclerView?.invalidateItemDecorations()
        recyclerView?.postInvalidate()
    }

    fun scrollTo(time: Long) {
        recyclerView?.stopNestedScroll()
        // Ends any nested scroll first, then converts the time into a pixel offset using the hour
        // width set in onAttach.
        adapter.scrollToPosition(null, GuideUtils.millisecondsToPixel(time), true)
    }

    override fun onDestroyView() {
        // The strategy is closed and dropped with the view; bindViews creates a new one through
        // setOrientation.
        strategy?.close()
        strategy = null
        super.onDestroyView()
    }
}
