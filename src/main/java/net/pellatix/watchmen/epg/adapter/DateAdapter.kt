/*
 * Supplies a spinner with one entry per day in a range, each labelled yesterday, today, tomorrow
 * or an abbreviated weekday and date. The list is computed once, at construction, against the
 * current day. Labels therefore stay as they were if the adapter outlives midnight, and
 * todayPosition finds the entry to preselect.
 */
package net.pellatix.watchmen.epg.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.util.Calendar
import net.pellatix.watchmen.epg.R
import net.pellatix.watchmen.epg.extension.day
import net.pellatix.watchmen.epg.extension.daysBetween
import net.pellatix.watchmen.epg.extension.rangeList

/**
 * The days from [from] until [to] for a date spinner, named relative to today.
 */
class DateAdapter(private val context: Context, from: Calendar, to: Calendar) : BaseAdapter() {

    /**
     * A day (at midnight) and how many days it lies from today: -1 yesterday, 0 today, 1 tomorrow.
     */
    data class DateRelativeToToday(val date: Calendar, val daysFromToday: Long) {
        val isToday: Boolean
            get() = daysFromToday == 0L

        /**
         * Only the distances -1, 0 and 1 get words. Any other distance falls through to the
         * formatted date with the weekday, abbreviated.
         */
        fun getLabel(context: Context): String = when (daysFromToday) {
            -1L -> context.getString(R.string.epg_yesterday)
            0L -> context.getString(R.string.epg_today)
            1L -> context.getString(R.string.epg_tomorrow)
            else -> DateUtils.formatDateTime(
                context, date.timeInMillis,
                DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
            )
        }
    }

    /**
     * today is the current day at midnight, as computed by the day extension.
     */
    val days: List<DateRelativeToToday> = Calendar.getInstance().day.let { today ->
        from.rangeList(to).map {
            // A day before today takes the negated distance from that day to today, so a distance
            // of 2 becomes -2. Later days take the distance from today onward.
            DateRelativeToToday(it, if (it.before(today)) -it.daysBetween(today) else today.daysBetween(it))
        }
    }

    /**
     * Returns -1 when the range does not include today.
     */
    val todayPosition: Int
        get() = days.indexOfFirst { it.isToday }

    override fun getCount(): Int = days.size

    override fun getItem(position: Int): DateRelativeToToday = days[position]

    /**
     * The day's timestamp serves as the item id.
     */
    override fun getItemId(position: Int): Long = days[position].date.timeInMillis

    /**
     * The closed spinner and its dropdown use different platform layouts but show the same label.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView, parent, android.R.layout.simple_spinner_item, position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView, parent, android.R.layout.simple_spinner_dropdown_item, position)

    private fun bind(convertView: View?, parent: ViewGroup, layout: Int, position: Int): View {
        // Reuses convertView when one is given. The cast that follows relies on the root of each
        // layout used being a TextView, which holds for both platform spinner layouts.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = days[position].getLabel(context)
        return view
    }
}
