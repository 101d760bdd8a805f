package net.pellatix.watchmen.epg.strategy

import android.view.View
import android.widget.AdapterView
import androidx.annotation.CallSuper
import java.util.Calendar
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment.ViewBindings
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.Orientation
import net.pellatix.watchmen.epg.entity.TimeSelector
import net.pellatix.watchmen.epg.internal.QuickObservable

/**
 * An [EPGStrategy] will take care of creating an EPG for a specific time range
 */
internal abstract class EPGStrategy : AdapterView.OnItemSelectedListener {
    /**
     * Set only by bind and cleared by close; while it is null, every view access below is skipped.
     */
    var viewBindings: ViewBindings? = null
        private set

    /**
     * The [Holder] is there to change the time scrollRange of a specific EPG. It will
     * not change the actual data in the EPG but only what its showing
     */
    data class Holder(
        val calendar: Calendar? = null,
        val selector: TimeSelector? = null
    )

    /**
     * Acts only when both fields are set, so a Holder with a null calendar, as goToNow gives when
     * no day is today, changes nothing.
     */
    val observable = QuickObservable<Holder> { (calendar, selector) ->
        if (calendar != null && selector != null) {
            // Matches by Calendar equality; if the date is not among the days, the spinner is left
            // as is but the change still goes on.
            viewBindings?.days?.indexOfFirst { it.date == calendar }
                    ?.takeIf { it >= 0 }
                    ?.let { viewBindings?.spDate?.setSelection(it) }
            onObservableChanged(calendar, selector)
        }
    }

    /**
     * What to do when a new **Calendar** has been picked in the [EPGMultiChannelsFragment]
     */
    abstract fun onObservableChanged(calendar: Calendar, timeSelector: TimeSelector)

    /**
     * Indicates that [EPG] has been successfully loaded and is ready to be used
     */
    open fun onNewData(epg: EPG) { }

    /**
     * Overrides must call super so the spinner listener is registered here and removed again in
     * close.
     */
    @CallSuper
    open fun bind(viewBindings: ViewBindings) {
        this.viewBindings = viewBindings
        viewBindings.spDate.onItemSelectedListener = this
    }

    @CallSuper
    open fun close() {
        viewBindings?.spDate?.onItemSelectedListener = null
        viewBindings = null
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Nothing to do for now
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewBindings?.days?.let { days ->
            val date = days[position]
            if (date != null) {
                // Today opens on the current programmes, any other day on its full list.
                observable.value = Holder(date.date, if (date.isToday) {
                    TimeSelector.NOW_AND_SOON
                } else {
                    TimeSelector.ALL
                })
            }
        }
    }

    /**
     * Go to NOW on the timeline
     */
    fun goToNow() {
        val defaultPick = viewBindings?.days?.firstOrNull { it.isToday }?.date
        observable.value = Holder(defaultPick, TimeSelector.NOW_AND_SOON)
    }

    companion object Factory {
        fun from(fragment: EPGMultiChannelsFragment, orientation: Orientation): EPGStrategy = when (orientation) {
            Orientation.VERTICAL -> FilteredEPGStrategy(fragment)
            Orientation.HORIZONTAL -> FullDayEPGStrategy(fragment)
        }
    }
}
