/*
 * Converts EditionTrackingInfo to and from a JSON object with two string fields, editionTrackingId
 * and trackingDate. fromJson fills two locals while walking the object and skips unknown names.
 * After the object closes, it throws if either field was never seen. toJson writes both fields in
 * a fixed order, and both directions share the one stringAdapter taken from Moshi.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditionTrackingInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditionTrackingInfo>() {
    /**
     * The order of names here sets the indices that selectName returns: 0 for editionTrackingId
     * and 1 for trackingDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("editionTrackingId",
        "trackingDate")

    private val stringAdapter: JsonAdapter<String> =
 moshi.adapter(String::class.java, emptySet(), "editionTrackingId")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EditionTrackingInfo").append(')') }

    override fun fromJson(reader: JsonReader): EditionTrackingInfo {
        var editionTrackingId: String? = null
        var trackingDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> {
                    editionTrackingId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once. An absent field is caught only
                    // after the loop.
                    if (editionTrackingId == null) {
                        throw Util.unexpectedNull("editionTrackingId", "editionTrackingId",
                            reader)
                    }
                }
                1 -> {
                    trackingDate = stringAdapter.fromJson(reader)
                    if (trackingDate == null) {
                        throw Util.unexpectedNull("trackingDate", "trackingDate", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that never appeared leaves its local null, so {"trackingDate":"x"} fails here. If
        // a name repeats, the last value wins.
        if (editionTrackingId == null) {
            throw Util.missingProperty("editionTrackingId", "editionTrackingId", reader)
        }
        if (trackingDate == null) {
            throw Util.missingProperty("trackingDate", "trackingDate", reader)
        }
        return EditionTrackingInfo(
            editionTrackingId = editionTrackingId,
            trackingDate = trackingDate
        )
    }

    override fun toJson(writer: JsonWriter, value: EditionTrackingInfo?) {
        // Null input is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("editionTrackingId")
        stringAdapter.toJson(writer, value.editionTrackingId)
        writer.name("trackingDate")
        stringAdapter.toJson(writer, value.trackingDate)
        writer.endObject()
    }
}
