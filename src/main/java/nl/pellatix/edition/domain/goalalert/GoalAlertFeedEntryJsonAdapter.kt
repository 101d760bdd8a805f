/*
 * Reads and writes one goal alert entry as a JSON object of eight named fields, handing each value
 * to a Moshi adapter for its type. fromJson walks the keys in any order and matches each by index
 * against the options table. It keeps each value in a local and builds the entry only after
 * endObject, so the required fields are checked once the whole object is consumed. toJson writes
 * the same eight names in a fixed order. Both directions share the delegate adapters, which are
 * created once per instance from the given Moshi.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoalAlertFeedEntryJsonAdapter(moshi: Moshi) : JsonAdapter<GoalAlertFeedEntry>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * match, so reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("scoringTeam", "scoringPlayer",
        "scoringMinute", "goalRejected", "goalRejectedReason", "homeTeam", "awayTeam", "video")

    private val teamTypeAdapter: JsonAdapter<TeamType> = moshi.adapter(TeamType::class.java,
        emptySet(), "scoringTeam")

    /**
     * The trailing name only labels errors; this same adapter also reads and writes scoringMinute.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "scoringPlayer")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "goalRejected")

    /**
     * Kept apart from stringAdapter because its declared type admits null, so goalRejectedReason
     * may be JSON null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "goalRejectedReason")

    /**
     * Shared by homeTeam and awayTeam.
     */
    private val goalAlertFeedTeamAdapter: JsonAdapter<GoalAlertFeedTeam> =
        moshi.adapter(GoalAlertFeedTeam::class.java, emptySet(), "homeTeam")

    private val goalAlertFeedVideoAdapter: JsonAdapter<GoalAlertFeedVideo> =
        moshi.adapter(GoalAlertFeedVideo::class.java, emptySet(), "video")

    /**
     * Capacity 40 is the result's exact length: 21 characters of prefix, 18 of the type name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GoalAlertFeedEntry").append(')')
    }

    /**
     * Locals start null so the construction below can tell an absent key from a present one; a
     * repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): GoalAlertFeedEntry {
        var scoringTeam: TeamType? = null
        var scoringPlayer: String? = null
        var scoringMinute: String? = null
        var goalRejected: Boolean? = null
        var goalRejectedReason: String? = null
        var homeTeam: GoalAlertFeedTeam? = null
        var awayTeam: GoalAlertFeedTeam? = null
        var video: GoalAlertFeedVideo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    scoringTeam = teamTypeAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here at once, carrying the
                    // reader's path, instead of surfacing later as a missing property.
                    if (scoringTeam == null) {
                        throw Util.unexpectedNull("scoringTeam", "scoringTeam", reader)
                    }
                }
                1 -> {
                    scoringPlayer = stringAdapter.fromJson(reader)
                    if (scoringPlayer == null) {
                        throw Util.unexpectedNull("scoringPlayer", "scoringPlayer", reader)
                    }
                }
                2 -> {
                    scoringMinute = stringAdapter.fromJson(reader)
                    if (scoringMinute == null) {
                        throw Util.unexpectedNull("scoringMinute", "scoringMinute", reader)
                    }
                }
                3 -> {
                    goalRejected = booleanAdapter.fromJson(reader)
                    if (goalRejected == null) {
                        throw Util.unexpectedNull("goalRejected", "goalRejected", reader)
                    }
                }
                4 -> {
                    // No null check here, so null leaves goalRejectedReason null, exactly as when
                    // the key never appears.
                    goalRejectedReason = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    homeTeam = goalAlertFeedTeamAdapter.fromJson(reader)
                    if (homeTeam == null) {
                        throw Util.unexpectedNull("homeTeam", "homeTeam", reader)
                    }
                }
                6 -> {
                    awayTeam = goalAlertFeedTeamAdapter.fromJson(reader)
                    if (awayTeam == null) {
                        throw Util.unexpectedNull("awayTeam", "awayTeam", reader)
                    }
                }
                7 -> {
                    video = goalAlertFeedVideoAdapter.fromJson(reader)
                    if (video == null) {
                        throw Util.unexpectedNull("video", "video", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, so that the reader stands at the next key;
                    // unknown fields are thereby ignored rather than failing the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null here means its key never appeared, so missingProperty
        // throws; for example, an object lacking "video" fails only after every other key has been
        // read.
        return GoalAlertFeedEntry(
            scoringTeam = scoringTeam ?: throw Util.missingProperty("scoringTeam", "scoringTeam", reader),
            scoringPlayer = scoringPlayer ?: throw Util.missingProperty("scoringPlayer", "scoringPlayer", reader),
            scoringMinute = scoringMinute ?: throw Util.missingProperty("scoringMinute", "scoringMinute", reader),
            goalRejected = goalRejected ?: throw Util.missingProperty("goalRejected", "goalRejected", reader),
            goalRejectedReason = goalRejectedReason,
            homeTeam = homeTeam ?: throw Util.missingProperty("homeTeam", "homeTeam", reader),
            awayTeam = awayTeam ?: throw Util.missingProperty("awayTeam", "awayTeam", reader),
            video = video ?: throw Util.missingProperty("video", "video", reader)
        )
    }

    /**
     * Every name, goalRejectedReason included, is written in the options-table order, whatever
     * order the input had.
     */
    override fun toJson(writer: JsonWriter, value_: GoalAlertFeedEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scoringTeam")
        teamTypeAdapter.toJson(writer, value_.scoringTeam)
        writer.name("scoringPlayer")
        stringAdapter.toJson(writer, value_.scoringPlayer)
        writer.name("scoringMinute")
        stringAdapter.toJson(writer, value_.scoringMinute)
        writer.name("goalRejected")
        booleanAdapter.toJson(writer, value_.goalRejected)
        writer.name("goalRejectedReason")
        nullableStringAdapter.toJson(writer, value_.goalRejectedReason)
        writer.name("homeTeam")
        goalAlertFeedTeamAdapter.toJson(writer, value_.homeTeam)
        writer.name("awayTeam")
        goalAlertFeedTeamAdapter.toJson(writer, value_.awayTeam)
        writer.name("video")
        goalAlertFeedVideoAdapter.toJson(writer, value_.video)
        writer.endObject()
    }
}
