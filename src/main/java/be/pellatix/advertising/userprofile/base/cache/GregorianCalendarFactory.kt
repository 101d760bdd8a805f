/*
 * Each call returns a new GregorianCalendar set to the current time in the default time zone and
 * locale.
 */
package be.pellatix.advertising.userprofile.base.cache

import java.util.Calendar
import java.util.GregorianCalendar

internal class GregorianCalendarFactory {
    fun instance(): Calendar = GregorianCalendar()
}
