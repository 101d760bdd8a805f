/*
 * Converts a PdfReference to and from a JSON object of five string fields, matching JSON keys to
 * differently named constructor parameters, such as "id" to publicationId and "apiVersion" to
 * apiVersionString. fromJson accepts keys in any order through the options table, skips unknown
 * keys, rejects null values and throws if any of the five is absent once the object ends. toJson
 * writes the same five keys back in a fixed order. Both directions go through one shared String
 * adapter.
 */
package nl.pellatix.edition.domain.cnv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PdfReferenceJsonAdapter(moshi: Moshi) : JsonAdapter<PdfReference>() {
    /**
     * The indices 0 to 4 that selectName returns follow this array's order and must match the
     * branches in fromJson. Reordering the names without changing the branches would put each
     * value into the wrong field.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("publicationDate",
            "publicationCode", "id", "s3Reference", "apiVersion"))

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "publicationDateString")

    @Volatile
    @JvmField
    var constructorRef: Constructor<PdfReference>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PdfReference)"

    override fun fromJson(reader: JsonReader): PdfReference {
        var publicationDateString0: String? = null
        var publicationCode0: String? = null
        var publicationId0: String? = null
        var s3Reference0: String? = null
        var apiVersionString0: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the position of the key in options, or -1 for any other key. For
            // example, the key "id" gives 2, so its value fills publicationId0.
            when (reader.selectName(options)) {
                0 ->
                {
                    // A JSON null throws at once, naming both the property and the JSON key. It is
                    // not left to the missing-property check after the loop.
                    publicationDateString0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicationDateString", "publicationDate", reader)
                }

                1 ->
                {
                    publicationCode0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicationCode", "publicationCode", reader)
                }
                2 ->
                {
                    publicationId0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publicationId", "id", reader)
                }
                3 ->
                {
                    s3Reference0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("s3Reference", "s3Reference", reader)
                }

                4 ->
                {
                    apiVersionString0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiVersionString", "apiVersion", reader)
                }

                -1 ->
                {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A local that is still null at this point means its key never appeared. The constructor
        // call below throws for the first such field, checked in parameter order.
        reader.endObject()

        // The two remaining constructor parameters keep their defaults.
        return PdfReference(
                publicationDateString = publicationDateString0
                ?: throw Util.missingProperty("publicationDateString", "publicationDate",
                        reader),
                publicationCode = publicationCode0
                ?: throw Util.missingProperty("publicationCode", "publicationCode", reader),
                publicationId = publicationId0
                ?: throw Util.missingProperty("publicationId", "id", reader),
                s3Reference = s3Reference0
                ?: throw Util.missingProperty("s3Reference", "s3Reference", reader),
                apiVersionString = apiVersionString0
                ?: throw Util.missingProperty("apiVersionString", "apiVersion", reader))
    }

    /**
     * The five keys are written under the same JSON names that fromJson reads, so this adapter can
     * parse its own output.
     */
    override fun toJson(writer: JsonWriter, value_: PdfReference?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("publicationDate")
        stringAdapter.toJson(writer, value_.publicationDateString)

        writer.name("publicationCode")
        stringAdapter.toJson(writer, value_.publicationCode)

        writer.name("id")
        stringAdapter.toJson(writer, value_.publicationId)

        writer.name("s3Reference")
        stringAdapter.toJson(writer, value_.s3Reference)

        writer.name("apiVersion")
        stringAdapter.toJson(writer, value_.apiVersionString)

        writer.endObject()
    }
}
