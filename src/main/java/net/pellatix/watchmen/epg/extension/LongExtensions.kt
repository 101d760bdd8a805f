/*
 * Turns epoch milliseconds into a Calendar in the default time zone.
 */
package net.pellatix.watchmen.epg.extension

import java.util.Calendar

fun Long.toCalendar() = Calendar.getInstance().apply { timeInMillis = this@toCalendar }
