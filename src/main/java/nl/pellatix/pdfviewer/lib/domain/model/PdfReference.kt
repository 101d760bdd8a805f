/*
 * One publication PDF as read from JSON. The five string fields map to JSON keys. The two File
 * fields are transient and exist only locally, so they are null after parsing unless set later.
 * The publication date and API version are derived from their strings once, when the object is
 * constructed.
 */
package nl.pellatix.pdfviewer.lib.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.File
import nl.pellatix.pdfviewer.lib.domain.util.PublicationDateHelper
import nl.pellatix.pdfviewer.lib.domain.util.ServerApiVersionDeserializer

@JsonClass(generateAdapter = true)
data class PdfReference(
    @Json(name = "publicationDate") val publicationDateString: String,
    @Json(name = "publicationCode") val publicationCode: String,
    @Transient val fileLocation: File? = null,
    @Transient val articleBundleFile: File? = null,
    @Json(name = "id") val publicationId: String,
    @Json(name = "s3Reference") val s3Reference: String,
    @Json(name = "apiVersion") val apiVersionString: String,
) {

    /**
     * Computed in the class body from the raw string, not read from JSON, so it always matches
     * publicationDateString.
     */
    val publicationDate = PublicationDateHelper.createPublicationDate(publicationDateString)

    /**
     * Parsed from apiVersionString at construction; the adapter serializes only the raw string,
     * not this value.
     */
    val apiVersion: ServerApiVersion =
        ServerApiVersionDeserializer.deserialize(apiVersionString)
}
