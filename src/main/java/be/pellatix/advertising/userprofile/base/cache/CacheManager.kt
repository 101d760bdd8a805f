/*
 * Keeps string values in one private shared-preferences file, each wrapped as a JSON CacheEntry
 * with an expiry date a set number of days ahead. store and remove write through apply, so the
 * changes are saved in the background; value and expiration read the entry back. isFreshCache
 * checks the DMOI_KEY entry's expiry against the current time.
 */
package be.pellatix.advertising.userprofile.base.cache

import android.content.Context
import android.content.Context.MODE_PRIVATE

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class CacheManager internal constructor(
    private val context: Context,
    private val json: Json = Json.Default,
    private val gregorianCalendarFactory: GregorianCalendarFactory = GregorianCalendarFactory()
) {

    companion object {
        const val DMOI_KEY = "dmoi"
        const val STORE_KEY = "store"
        /**
         * Default expiry offset, in calendar days added to the current date.
         */
        private const val EXPIRATION_DATE_OFFSET = 1
    }

    fun store(key: String, value: String?, expirationOffset: Int = EXPIRATION_DATE_OFFSET) {
        val editPrefs = context.getSharedPreferences(STORE_KEY, MODE_PRIVATE).edit()
        editPrefs.putString(key, json.encodeToString(CacheEntry(value, expirationDateAsString(expirationOffset))))
        editPrefs.apply()
    }

    fun remove(key: String) {
        val editPrefs = context.getSharedPreferences(STORE_KEY, MODE_PRIVATE).edit()
        editPrefs.remove(key)
        editPrefs.apply()
    }

    fun value(key: String): String? {
        return entry(key)?.value
    }

    fun isFreshCache(): Boolean {
        // An entry that is missing or whose date cannot be parsed counts as stale.
        val expirationDate = expiration(DMOI_KEY) ?: return false
        return Date().before(expirationDate)
    }

    fun expiration(key: String): Date? {
        val entry = entry(key) ?: return null
        // The pattern matches the Date.toString text that expirationDateAsString writes; text that
        // does not parse gives null.
        val simpleDateFormat = SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH)
        return try {
            simpleDateFormat.parse(entry.date)
        } catch (e: ParseException) {
            null
        }
    }

    private fun entry(key: String): CacheEntry? {
        val prefs = context.getSharedPreferences(STORE_KEY, MODE_PRIVATE)
        return try {
            // A missing key decodes an empty string, which fails, so the caught exception turns
            // both absent and unreadable entries into null.
            json.decodeFromString<CacheEntry>(prefs.getString(key, null) ?: "")
        }catch (exception: SerializationException) {
            null
        }
    }



    private fun expirationDateAsString(expirationOffset: Int): String {
        val c = gregorianCalendarFactory.instance()
        c.time = Date()
        // With offset 1, a value stored now expires at the same time tomorrow; 0 expires at once.
        c.add(Calendar.DATE, expirationOffset)
        return c.time.toString()
    }
}
