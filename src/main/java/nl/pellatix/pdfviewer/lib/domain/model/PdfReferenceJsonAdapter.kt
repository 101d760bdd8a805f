/*
 * Moshi adapter that converts PdfReference to and from JSON objects with five required string
 * keys. fromJson reads keys in any order and skips unknown ones. A key that is explicitly null
 * fails at once; a key that is absent fails after the whole object is read. toJson writes the same
 * five keys and leaves out the transient file fields, so those are lost in a round trip.
 */
package nl.pellatix.pdfviewer.lib.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PdfReferenceJsonAdapter(moshi: Moshi) : JsonAdapter<PdfReference>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * cases 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "publicationDate",
        "publicationCode",
        "id",
        "s3Reference",
        "apiVersion",
    )
    /**
     * One String adapter is shared by all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "publicationDateString",
    )

    /**
     * 34 is the exact length of "GeneratedJsonAdapter(PdfReference)", so the builder never grows.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PdfReference").append(')')
    }

    override fun fromJson(reader: JsonReader): PdfReference {
        // Each local stays null until its key is seen, which is how missing keys are found after
        // the loop.
        var publicationDateString: String? = null
        var publicationCode: String? = null
        var publicationId: String? = null
        var s3Reference: String? = null
        var apiVersionString: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known key or -1 for any other key; if a key appears
            // twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null value throws here, rather than being reported
                    // as missing.
                    publicationDateString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicationDateString",
                        "publicationDate",
                        reader,
                    )
                }

                1 -> {
                    publicationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicationCode",
                        "publicationCode",
                        reader,
                    )
                }

                2 -> {
                    publicationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicationId",
                        "id",
                        reader,
                    )
                }

                3 -> {
                    s3Reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "s3Reference",
                        "s3Reference",
                        reader,
                    )
                }

                4 -> {
                    apiVersionString =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("apiVersionString", "apiVersion", reader)
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so an extra key such as
                    // "title" is ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required-key checks run in this order, so if several keys are absent the error names
        // publicationDate first.
        publicationDateString ?: throw Util.missingProperty(
            "publicationDateString",
            "publicationDate",
            reader,
        )

        publicationCode ?: throw Util.missingProperty(
            "publicationCode",
            "publicationCode",
            reader,
        )

        publicationId ?: throw Util.missingProperty("publicationId", "id", reader)

        s3Reference ?: throw Util.missingProperty("s3Reference", "s3Reference", reader)

        apiVersionString ?: throw Util.missingProperty("apiVersionString", "apiVersion", reader)

        // The file fields are not passed, so they take their null defaults, and the constructor
        // computes the derived date and version.
        return PdfReference(
            publicationDateString = publicationDateString,
            publicationCode = publicationCode,
            publicationId = publicationId,
            s3Reference = s3Reference,
            apiVersionString = apiVersionString,
        )
    }

    override fun toJson(writer: JsonWriter, value: PdfReference?) {
        // Null cannot be written directly; nullable values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publicationDate")
        stringAdapter.toJson(writer, value.publicationDateString)
        writer.name("publicationCode")
        stringAdapter.toJson(writer, value.publicationCode)
        writer.name("id")
        stringAdapter.toJson(writer, value.publicationId)
        writer.name("s3Reference")
        stringAdapter.toJson(writer, value.s3Reference)
        writer.name("apiVersion")
        stringAdapter.toJson(writer, value.apiVersionString)
        writer.endObject()
    }
}
