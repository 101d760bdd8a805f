/*
 * Converts GoalAlertLeague objects to and from JSON objects through Moshi. The adapters for
 * strings, ints and the team list are fetched once from the Moshi instance at construction and
 * shared by all calls. fromJson reads keys in any order into nullable locals and builds the league
 * only after the closing brace, so each of the seven keys must be present and non-null. toJson
 * writes the same seven keys back in one fixed order.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoalAlertLeagueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoalAlertLeague>() {
    /**
     * The position of each name is the index selectName returns, from 0 for "id" to 6 for
     * "iconUrl", so reordering this list means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "description",
            "maxTeams",
            "maxTopTeams",
            "teams",
            "iconUrl",
        )

    /**
     * One adapter serves id, name, description and iconUrl; the trailing name only labels the
     * lookup when Moshi reports an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by maxTeams and maxTopTeams.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "maxTeams",
        )

    /**
     * The element type is built with Types.newParameterizedType so Moshi can find an adapter for
     * GoalAlertTeam items.
     */
    private val listOfGoalAlertTeamAdapter: JsonAdapter<List<GoalAlertTeam>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GoalAlertTeam::class.java
            ),
            emptySet(),
            "teams",
        )

    /**
     * Capacity 37 is the 21 + 15 + 1 characters appended, so the builder never grows.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("GoalAlertLeague").append(')')
        }

    /**
     * A key that appears twice overwrites the earlier value, so the last one wins; an explicit
     * JSON null fails at once, while an absent key fails only after the object ends.
     */
    override fun fromJson(reader: JsonReader): GoalAlertLeague {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var maxTeams: Int? = null
        var maxTopTeams: Int? = null
        var teams: List<GoalAlertTeam>? = null
        var iconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                2 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )
                3 -> maxTeams = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maxTeams",
                    "maxTeams",
                    reader
                )
                4 -> maxTopTeams = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "maxTopTeams",
                    "maxTopTeams",
                    reader
                )
                5 -> teams = listOfGoalAlertTeamAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "teams",
                    "teams",
                    reader
                )
                6 -> iconUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "iconUrl",
                    "iconUrl",
                    reader
                )
                -1 -> {
                    // With -1 the name is still unread, so it is skipped before the value;
                    // skipValue also skips nested arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-property check runs.
        reader.endObject()
        // For input {"id":"a"}, the loop ends with only id set, and the name check throws first,
        // naming "name".
        return GoalAlertLeague(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader),
            maxTeams = maxTeams ?: throw Util.missingProperty("maxTeams", "maxTeams", reader),
            maxTopTeams = maxTopTeams ?: throw Util.missingProperty(
                "maxTopTeams",
                "maxTopTeams",
                reader
            ),
            teams = teams ?: throw Util.missingProperty("teams", "teams", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader)
        )
    }

    /**
     * Null is rejected rather than written as JSON null; callers needing that wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GoalAlertLeague?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output holds all seven keys in this order, whatever order the input had.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("maxTeams")
        intAdapter.toJson(writer, value_.maxTeams)
        writer.name("maxTopTeams")
        intAdapter.toJson(writer, value_.maxTopTeams)
        writer.name("teams")
        listOfGoalAlertTeamAdapter.toJson(writer, value_.teams)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.endObject()
    }
}
