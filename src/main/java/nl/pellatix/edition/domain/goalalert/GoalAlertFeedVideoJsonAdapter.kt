/*
 * Converts between a JSON object and GoalAlertFeedVideo, reading embedId through an Int adapter
 * and the other four fields through one String adapter. fromJson accepts the names in any order
 * and collects them into nullable locals. It builds the object only after the closing brace, so an
 * explicit null and an absent key each raise their own error. toJson always writes all five fields
 * in the same order and refuses a null value.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoalAlertFeedVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoalAlertFeedVideo>() {
    /**
     * The position of each name is the branch number selectName returns, so reordering requires
     * matching changes to the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("embedId", "embedOptions",
        "title", "thumbnail", "type")

    /**
     * The Int adapter fails on values that are not whole numbers in Int range, such as 1.5 or
     * 3000000000. Those errors surface from here rather than from missingProperty.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "embedId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "embedOptions")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GoalAlertFeedVideo").append(')') }

    override fun fromJson(reader: JsonReader): GoalAlertFeedVideo {
        // embedId is kept as a boxed Int? so that "not yet seen" stays distinct from a real 0.
        var embedId: Int? = null
        var embedOptions: String? = null
        var title: String? = null
        var thumbnail: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> embedId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("embedId", "embedId", reader)
                1 -> embedOptions = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("embedOptions", "embedOptions", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                3 -> thumbnail = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("thumbnail", "thumbnail", reader)
                4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next name, so
                    // fields after an unknown one are still read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every key must have appeared. For example, a JSON object without "thumbnail" throws
        // missingProperty for thumbnail even if all other fields are valid.
        return GoalAlertFeedVideo(
            embedId = embedId ?: throw Util.missingProperty("embedId", "embedId", reader),
            embedOptions = embedOptions ?: throw Util.missingProperty("embedOptions",
                "embedOptions", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GoalAlertFeedVideo?) {
        // Callers needing JSON null must wrap the adapter with nullSafe(); here null throws before
        // anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("embedId")
        // embedId is written as a JSON number, not a string.
        intAdapter.toJson(writer, value.embedId)
        writer.name("embedOptions")
        stringAdapter.toJson(writer, value.embedOptions)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value.thumbnail)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
