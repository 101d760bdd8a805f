/*
 * Shows only the EPG entries in one time slot of the picked day: the date spinner or a radio
 * button replaces the shared observable Holder, and each complete Holder reloads that slot and
 * checks its radio button.
 */
package net.pellatix.watchmen.epg.strategy

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import java.util.Calendar
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment
import net.pellatix.watchmen.epg.EPGMultiChannelsFragment.ViewBindings
import net.pellatix.watchmen.epg.entity.TimeSelector

/**
 * In this [EPGStrategy] implementation, we will only show some EPG elements according to [TimeSelector]
 */
internal class FilteredEPGStrategy(private val fragment: EPGMultiChannelsFragment) : EPGStrategy(), RadioGroup.OnCheckedChangeListener {

    override fun onObservableChanged(calendar: Calendar, timeSelector: TimeSelector) {
        // Only the window that this selector gives for the date is loaded.
        fragment.loadEPG(timeSelector.getTime(calendar), false)
        viewBindings?.timeSelectors?.findViewById<RadioButton>(timeSelector.id)?.isChecked = true
    }

    override fun bind(viewBindings: ViewBindings) {
        super.bind(viewBindings)
        // The NOW button is hidden because the NOW_AND_SOON radio button does its job.
        viewBindings.timeSelectors.setOnCheckedChangeListener(this)
        // Show only the time selectors
        viewBindings.timeSelectors.visibility = View.VISIBLE
        viewBindings.btNow.visibility = View.GONE
    }

    override fun close() {
        // This runs before super.close(), which clears viewBindings.
        viewBindings?.timeSelectors?.setOnCheckedChangeListener(null)
        super.close()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val selector = TimeSelector.from(checkedId)
        when (selector) {
            // NOW_AND_SOON also switches to today's date. Other selectors keep the current date,
            // and while that date is null the observable ignores the change.
            TimeSelector.NOW_AND_SOON -> goToNow()
            else -> observable.value = EPGStrategy.Holder(observable.value?.calendar, selector)
        }
    }
}
