/*
 * A spinner of the guide's days that acts as its own selection listener. setDateRange installs a
 * DateAdapter for the range and selects today's position when the adapter has one. Each selection
 * the spinner reports is passed to the listener as the adapter's item at that position.
 */
package net.pellatix.watchmen.epg.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import java.util.Calendar
import net.pellatix.watchmen.epg.adapter.DateAdapter

/**
 * A spinner of the guide's days, for the toolbar; starts on today and reports each picked day.
 */
class EPGDatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs), AdapterView.OnItemSelectedListener {

    interface OnDateSelectedListener {
        fun onDateSelected(date: DateAdapter.DateRelativeToToday)
    }

    private var listener: OnDateSelectedListener? = null

    init {
        onItemSelectedListener = this
    }

    fun setDateRange(from: Calendar, to: Calendar) {
        val dateAdapter = DateAdapter(context, from, to)
        adapter = dateAdapter
        // A negative position means today lies outside the range; the spinner then keeps its
        // default selection.
        dateAdapter.todayPosition.takeIf { it >= 0 }?.let { setSelection(it) }
    }

    fun setListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    /**
     * Nothing is reported when the adapter is not a DateAdapter, when it has no item at that
     * position, or when no listener is set.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (adapter as? DateAdapter)?.getItem(position)?.let { listener?.onDateSelected(it) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
