/*
 * Reads and writes ContentBlockerError as a JSON object with the keys "template", "metering" and
 * "tracking", passing each value to a Moshi adapter for its type. These adapters are fetched once,
 * when the adapter is constructed. fromJson accepts the three keys in any order and ignores
 * unknown keys. It throws if any of the three is null or absent. toJson writes all three keys in a
 * fixed order.
 */
package nl.pellatix.seduction.data.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentBlockerErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ContentBlockerError>() {
    /**
     * The order of these names gives the 0, 1 and 2 indexes matched in fromJson, so reordering
     * names means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("template", "metering", "tracking")
    private val contentBlockerTemplateAdapter: JsonAdapter<ContentBlockerTemplate> = moshi.adapter(ContentBlockerTemplate::class.java, emptySet<Annotation>(), "template")
    private val contentBlockerMeteringAdapter: JsonAdapter<ContentBlockerMetering> = moshi.adapter(ContentBlockerMetering::class.java, emptySet<Annotation>(), "metering")
    private val contentBlockerTrackingAdapter: JsonAdapter<ContentBlockerTracking> = moshi.adapter(ContentBlockerTracking::class.java, emptySet<Annotation>(), "tracking")

    override fun toString(): String = "GeneratedJsonAdapter(ContentBlockerError)"

    override fun fromJson(reader: JsonReader): ContentBlockerError {
        var template: ContentBlockerTemplate? = null
        var metering: ContentBlockerMetering? = null
        var tracking: ContentBlockerTracking? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once instead of being stored; a repeated key
                // overwrites the earlier value.
                0 -> template = contentBlockerTemplateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("template", "template", reader)
                1 -> metering = contentBlockerMeteringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metering", "metering", reader)
                2 -> tracking = contentBlockerTrackingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tracking", "tracking", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked only after the whole object is consumed, and the error names
        // the first one absent in template, metering, tracking order.
        return ContentBlockerError(
                template = template ?: throw Util.missingProperty("template", "template", reader),
                metering = metering ?: throw Util.missingProperty("metering", "metering", reader),
                tracking = tracking ?: throw Util.missingProperty("tracking", "tracking", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentBlockerError?) {
        // Writing null is refused here; a nullable write needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("template")
        contentBlockerTemplateAdapter.toJson(writer, value_.template)
        writer.name("metering")
        contentBlockerMeteringAdapter.toJson(writer, value_.metering)
        writer.name("tracking")
        contentBlockerTrackingAdapter.toJson(writer, value_.tracking)
        writer.endObject()
    }
}
