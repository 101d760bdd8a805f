/*
 * Reads and writes the top-level goal alert feed: a JSON object whose "feed" list of entries goes
 * to a list adapter built from Moshi and whose "videoApiSettings" object goes to its own adapter.
 * fromJson collects both values in any key order and skips unknown keys. It requires both to be
 * present and non-null once the object ends. toJson writes both keys in a fixed order.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoalAlertFeedJsonAdapter(moshi: Moshi) : JsonAdapter<GoalAlertFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feed", "videoApiSettings")

    /**
     * Types.newParameterizedType gives Moshi the full type List<GoalAlertFeedEntry>, so each
     * element is read through whatever adapter Moshi supplies for the entry class.
     */
    private val listOfGoalAlertFeedEntryAdapter: JsonAdapter<List<GoalAlertFeedEntry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GoalAlertFeedEntry::class.java),
            emptySet(), "feed")

    private val videoApiSettingsAdapter: JsonAdapter<VideoApiSettings> =
        moshi.adapter(VideoApiSettings::class.java, emptySet(), "videoApiSettings")

    /**
     * 35 is the exact length: 21 prefix characters, 13 for the type name and one for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GoalAlertFeed").append(')')
    }

    override fun fromJson(reader: JsonReader): GoalAlertFeed {
        var feed: List<GoalAlertFeedEntry>? = null
        var videoApiSettings: VideoApiSettings? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    feed = listOfGoalAlertFeedEntryAdapter.fromJson(reader)
                    // An empty array passes as an empty list; only a JSON null fails here.
                    if (feed == null) {
                        throw Util.unexpectedNull("feed", "feed", reader)
                    }
                }
                1 -> {
                    videoApiSettings = videoApiSettingsAdapter.fromJson(reader)
                    if (videoApiSettings == null) {
                        throw Util.unexpectedNull("videoApiSettings", "videoApiSettings", reader)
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
        // Absent keys fail only here, after the whole object has been consumed.
        return GoalAlertFeed(
            feed = feed ?: throw Util.missingProperty("feed", "feed", reader),
            videoApiSettings = videoApiSettings ?: throw Util.missingProperty("videoApiSettings", "videoApiSettings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoalAlertFeed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feed")
        listOfGoalAlertFeedEntryAdapter.toJson(writer, value_.feed)
        writer.name("videoApiSettings")
        videoApiSettingsAdapter.toJson(writer, value_.videoApiSettings)
        writer.endObject()
    }
}
