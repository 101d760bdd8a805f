package nl.pellatix.pdfviewer.lib.domain.util

import nl.pellatix.pdfviewer.lib.domain.model.PublicationDate

import timber.log.tolbaakenwrapper.Timber

class PublicationDateHelper {
    companion object {
        /**
         * Converts a date string with "-" separated parts into a [PublicationDate].
         * If the string is not parsable, [PublicationDate] with 0 values is returned.
         */
        fun createPublicationDate(stringDate: String) : PublicationDate {
            // Uses the first, second and last "-" separated fields, so "2020-05-14" gives 2020, 5,
            // 14. A string with no "-" puts the whole string in every field.
            try {
                return PublicationDate(  stringDate.substringBefore("-").toInt(),
                                         stringDate.substringAfter("-").substringBefore("-").toInt(),
                                         stringDate.substringAfterLast("-").toInt())
            } catch (ex: NumberFormatException) {
                Timber.e(ex)
            } catch (ex : IllegalArgumentException) {
                Timber.e(ex)
            }
            // Reached only after a parse failure, which has already been logged.
            return PublicationDate(0, 0, 0)
        }
    }
}
