/*
 * Models the page context that analytics events are tagged with: each sealed subtype writes its
 * own keys into a PrimitiveBundle through applyScopeProperties, ranging from nothing for Unset to
 * ids, dates and a page_identifier for editions and PDFs. Instances come from the companion
 * factories, which turn epoch-millisecond dates into Dutch weekday-and-date text in the Amsterdam
 * time zone. Edition, Cnv and Feed have hand-written value equality, so two scopes built from the
 * same values compare equal.
 */
package nl.pellatix.edition.repositories.analytics

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode
import nl.pellatix.edition.domain.analytics.events.PrimitiveBundle

sealed class AnalyticsScope {

    /**
     * Called while an event bundle is built; each subtype adds its own keys, and every subtype
     * except Unset sets page_identifier.
     */
    abstract fun applyScopeProperties(bundle: PrimitiveBundle)

    /**
     * Default scope that adds no keys, so bundles built under it carry no page_identifier.
     */
    internal object Unset : AnalyticsScope() {
        override fun applyScopeProperties(bundle: PrimitiveBundle) {}
    }

    /**
     * editionDate holds already formatted text, not the raw timestamp.
     */
    internal class Edition(val editionId: String, val editionDate: String) : AnalyticsScope() {

        /**
         * Equal only when the runtime class matches exactly and both id and date strings are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Edition

            if (editionId != other.editionId) return false
            if (editionDate != other.editionDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = editionId.hashCode()
            result = 31 * result + editionDate.hashCode()
            return result
        }

        override fun toString(): String = "Edition(editionId=$editionId, editionDate=$editionDate)"

        override fun applyScopeProperties(bundle: PrimitiveBundle) {
            bundle.putString("edition_id", editionId)
            bundle.putString("edition_date", editionDate)
            bundle.putString("page_identifier", "edition")
        }
    }

    /**
     * Same value semantics as Edition; newCnvScope stores its numeric id as text.
     */
    internal class Cnv(val cnvId: String, val cnvDate: String) : AnalyticsScope() {
        override fun applyScopeProperties(bundle: PrimitiveBundle) {
            bundle.putString("pdf_id", cnvId)
            bundle.putString("pdf_date", cnvDate)
            bundle.putString("page_identifier", "cnv")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Cnv

            if (cnvId != other.cnvId) return false
            if (cnvDate != other.cnvDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cnvId.hashCode()
            result = 31 * result + cnvDate.hashCode()
            return result
        }

        override fun toString(): String = "Cnv(cnvId=$cnvId, cnvDate=$cnvDate)"
    }

    /**
     * Equality and hash depend on feedName alone.
     */
    internal class Feed(val feedName: String) : AnalyticsScope() {
        override fun applyScopeProperties(bundle: PrimitiveBundle) {
            bundle.putString("page_identifier", "live feed")
            bundle.putString("feed_identifier", feedName)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Feed

            if (feedName != other.feedName) return false

            return true
        }

        override fun hashCode(): Int {
            return feedName.hashCode()
        }

        override fun toString(): String = "Feed(feedName=$feedName)"
    }

    /**
     * Singleton that, unlike Unset, still marks the bundle with page_identifier "other".
     */
    internal object Other : AnalyticsScope() {
        override fun applyScopeProperties(bundle: PrimitiveBundle) {
            bundle.putString("page_identifier", "other")
        }
    }

    companion object {
        /**
         * Built once on first use; PUBLICATION mode may run the initializer on several threads but
         * publishes a single instance. The pattern gives a full Dutch weekday name followed by
         * day-month-year digits.
         */
        val dateFormat: DateFormat by lazy(LazyThreadSafetyMode.PUBLICATION) {
            SimpleDateFormat("EEEE dd-MM-yyyy", Locale("nl"))
                .apply { timeZone = TimeZone.getTimeZone("Europe/Amsterdam") }
        }

        fun newFeedScope(feedName: String): AnalyticsScope = Feed(feedName)

        /**
         * The timestamp is epoch milliseconds formatted in Amsterdam time, so 23:30 UTC falls on
         * the next calendar day, one or two hours later locally.
         */
        fun newEditionScope(editionId: String, editionDate: Long): AnalyticsScope {
            val editionDateFormatted = dateFormat.format(Date(editionDate))
            return newEditionScope(editionId, editionDateFormatted)
        }

        fun newEditionScope(editionId: String, formattedEditionDate: String): AnalyticsScope = Edition(editionId, formattedEditionDate)

        /**
         * DateFormat.format(Object) accepts the Long directly as milliseconds, giving the same
         * text as the Date overload above.
         */
        fun newCnvScope(cnvId: Int, date: Long): AnalyticsScope {
            val cnvIdString = cnvId.toString()
            val cnvDate = dateFormat.format(date)
            return Cnv(cnvIdString, cnvDate)
        }

        fun newOtherScope(): AnalyticsScope = Other

        /**
         * Returns the Unset singleton, the scope with no properties.
         */
        fun noScope(): AnalyticsScope = Unset
    }
}
