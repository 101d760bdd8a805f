/*
 * Describes a publication's PDF as read from JSON with renamed keys. The two File fields are
 * marked transient and default to null. Two derived values are computed once at construction. The
 * date text is split into year, month and day, and the version text into major and minor. Either
 * parse falls back to all-zero values and logs the exception instead of throwing, so a malformed
 * field never stops deserialization.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File
import timber.log.tolbaakenwrapper.Timber

@JsonClass(generateAdapter = true)
data class PdfReference(
    @Json(name = "publicationDate") val publicationDateString: String,
    @Json(name = "publicationCode") val publicationCode: String,
    @Transient val fileLocation: File? = null,
    @Transient val articleBundleFile: File? = null,
    @Json(name = "id") val publicationId: String,
    @Json(name = "s3Reference") val s3Reference: String,
    @Json(name = "apiVersion") val apiVersionString: String
) {
    /**
     * Evaluated when the instance is created, so publicationDate always reflects the constructor's
     * publicationDateString.
     */
    val publicationDate: PublicationDate = createPublicationDate(publicationDateString)
    val apiVersion: ServerApiVersion? = deserializeFromString(apiVersionString)

    /**
     * Expects hyphen-separated numbers. Year is the text before the first hyphen, month is between
     * the first and second, and day is after the last. Any non-numeric part yields
     * PublicationDate(0, 0, 0).
     */
    private fun createPublicationDate(stringDate: String): PublicationDate {
        val publicationDateState: PublicationDate
        try {
            val year = stringDate.substringBefore("-").toInt()
            val month = stringDate.substringAfter("-").substringBefore("-").toInt()
            val day = stringDate.substringAfterLast("-").toInt()
            publicationDateState = PublicationDate(year = year, month = month, day = day)
        } catch (e: NumberFormatException) {
            Timber.e(e)
            publicationDateState = PublicationDate(0, 0, 0)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            publicationDateState = PublicationDate(0, 0, 0)
        }
        return publicationDateState
    }

    /**
     * For "2.7", major is 2 from the text before the first dot and minor is 7 from the text after
     * the last dot. A non-numeric part gives ServerApiVersion(0, 0).
     */
    private fun deserializeFromString(jsonString: String?): ServerApiVersion? {
        if (jsonString == null) {
            return null
        }

        val apiVersionState: ServerApiVersion
        try {
            val major = jsonString.substringBefore(".").toInt()
            val minorRaw = jsonString.substringAfterLast(".")
            if (minorRaw.length > 1) minorRaw.removePrefix(".")
            val minor = minorRaw.toInt()
            apiVersionState = ServerApiVersion(major, minor)
        } catch (e: NumberFormatException) {
            Timber.e(e)
            apiVersionState = ServerApiVersion(0, 0)
        }

        return apiVersionState
    }
}
