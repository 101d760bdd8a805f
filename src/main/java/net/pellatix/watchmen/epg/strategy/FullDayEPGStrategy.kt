package net.pellatix.watchmen.epg.strategy

import android.os.Handler
import android.os.Message
import android.view.View
import java.lang.ref.WeakReference
import java.util.Calendar
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment.ViewBindings
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.TimeSelector

/**
 * In this [EPGStrategy] implementation, we will always show the full day of the date picked
 */
internal class FullDayEPGStrategy(private val fragment: EPGMultiChannelsFragment) : EPGStrategy(), View.OnClickListener {

    private val handler = RefreshDecorationsHandler(this)

    /**
     * Starts the refresh loop at construction, before any bind; it repeats every 10 seconds until
     * close.
     */
    init {
        onRefreshDecorations()
    }

    override fun onObservableChanged(calendar: Calendar, timeSelector: TimeSelector) {
        // Always loads the whole day; the selector only decides where to scroll.
        fragment.loadEPG(TimeSelector.ALL.getTime(calendar), false)
        scrollTo(calendar, timeSelector)
    }

    override fun bind(viewBindings: ViewBindings) {
        super.bind(viewBindings)
        viewBindings.btNow.setOnClickListener(this)
        // Show only the "NOW" button
        viewBindings.btNow.visibility = View.VISIBLE
        viewBindings.timeSelectors.visibility = View.GONE
    }

    override fun onNewData(epg: EPG) {
        // Make sure that we will scroll to the new content
        observable.value?.let { (calendar, selector) ->
            if (calendar != null && selector != null) {
                scrollTo(calendar, selector)
            }
        }
    }

    override fun onClick(v: View?) {
        goToNow()
        // Also scrolls to the current instant, since goToNow passes the calendar of the day entry.
        scrollTo(Calendar.getInstance(), TimeSelector.NOW_AND_SOON)
    }

    override fun close() {
        viewBindings?.btNow?.setOnClickListener(null)
        handler.removeMessages(MSG)
        super.close()
    }

    fun onRefreshDecorations() {
        // Drops any pending message so only one refresh is ever queued.
        handler.removeMessages(MSG)
        // Refresh the fragment's decorations
        fragment.onRefreshDecorations()
        // Send the next message
        handler.sendEmptyMessageDelayed(MSG, 10_000)
    }

    /**
     * Scroll to this time element location
     */
    fun scrollTo(calendar: Calendar, timeSelector: TimeSelector) {
        // Compute the time according to this calendar
        val time = timeSelector.getTime(calendar)
        // Scrolls to the start of the selector's range.
        fragment.scrollTo(time.first.timeInMillis)
    }

    class RefreshDecorationsHandler(strategy: FullDayEPGStrategy) : Handler() {
        /**
         * Weak so queued messages do not keep the strategy and its fragment alive; once it is
         * collected the loop stops.
         */
        private val reference = WeakReference(strategy)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            reference.get()?.onRefreshDecorations()
        }
    }

    companion object {
        const val MSG = 123
    }
}
