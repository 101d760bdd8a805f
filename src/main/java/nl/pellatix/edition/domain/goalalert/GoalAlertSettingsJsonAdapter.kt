/*
 * Converts GoalAlertSettings to and from JSON through Moshi. The Kotlin property leagues is stored
 * under the JSON key "competitions", and both directions apply that mapping. fromJson delegates
 * the league list to the GoalAlertLeague adapter that Moshi resolves, skips unknown keys, and
 * requires both keys with non-null values. toJson always writes both keys in a fixed order.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoalAlertSettingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GoalAlertSettings>() {
    /**
     * Index 0 is the JSON key "competitions", not the property name, so input that uses "leagues"
     * falls into the skip branch and then fails as missing.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "competitions",
            "teamSelectionConstraintsText",
        )

    /**
     * The label "leagues" names the Kotlin property, although the JSON key differs.
     */
    private val listOfGoalAlertLeagueAdapter: JsonAdapter<List<GoalAlertLeague>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GoalAlertLeague::class.java
            ),
            emptySet(),
            "leagues",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "teamSelectionConstraintsText",
        )

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("GoalAlertSettings").append(')')
        }

    override fun fromJson(reader: JsonReader): GoalAlertSettings {
        var leagues: List<GoalAlertLeague>? = null
        var teamSelectionConstraintsText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors receive both the property name and the JSON name, so messages can show
                // leagues alongside competitions.
                0 -> leagues = listOfGoalAlertLeagueAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "leagues",
                    "competitions",
                    reader
                )
                1 -> teamSelectionConstraintsText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "teamSelectionConstraintsText",
                    "teamSelectionConstraintsText",
                    reader
                )
                -1 -> {
                    // Skipped so unknown keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"competitions":[]} sets an empty list, which passes, but the text check throws
        // because that key was never read.
        return GoalAlertSettings(
            leagues = leagues ?: throw Util.missingProperty("leagues", "competitions", reader),
            teamSelectionConstraintsText = teamSelectionConstraintsText
                ?: throw Util.missingProperty(
                    "teamSelectionConstraintsText",
                    "teamSelectionConstraintsText",
                    reader
                    )
        )
    }

    /**
     * Null input throws; wrap with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: GoalAlertSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written as "competitions" so that output can be read back by fromJson.
        writer.name("competitions")
        listOfGoalAlertLeagueAdapter.toJson(writer, value_.leagues)
        writer.name("teamSelectionConstraintsText")
        stringAdapter.toJson(writer, value_.teamSelectionConstraintsText)
        writer.endObject()
    }
}
