/*
 * Converts between a JSON object and GoalAlertFeedTeam, whose four fields are all strings, through
 * one shared Moshi String adapter. fromJson accepts the names in any order, keeps each value in a
 * nullable local, and builds the object only after endObject. Because of this, a key that is
 * present with a null value and a key that is absent fail with different errors. toJson writes the
 * four fields in a fixed order and rejects a null value.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoalAlertFeedTeamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoalAlertFeedTeam>() {
    /**
     * The position of each name here is the number that selectName returns, so changing the order
     * means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score", "iconUrl", "name",
        "id")

    /**
     * This one adapter serves all four fields. The field name passed here is only used in its
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "score")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GoalAlertFeedTeam").append(')') }

    override fun fromJson(reader: JsonReader): GoalAlertFeedTeam {
        var score: String? = null
        var iconUrl: String? = null
        var name: String? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws here; it is not treated as if the
                // key were absent.
                0 -> score = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("score", "score", reader)
                1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("iconUrl", "iconUrl", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next hasNext or
                    // selectName would land on the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null and throws missingProperty, e.g.
        // {"score":"1-0","name":"A","id":"7"} fails on iconUrl.
        return GoalAlertFeedTeam(
            score = score ?: throw Util.missingProperty("score", "score", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GoalAlertFeedTeam?) {
        // A null value is refused rather than written as JSON null; callers that need nulls must
        // use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        stringAdapter.toJson(writer, value.score)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
