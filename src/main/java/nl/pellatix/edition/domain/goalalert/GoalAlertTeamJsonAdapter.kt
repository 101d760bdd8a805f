/*
 * Converts between a JSON object and GoalAlertTeam, which holds six strings and two booleans.
 * fromJson reads keys in any order into nullable locals and builds the object only after it has
 * consumed the closing brace. toJson writes all eight keys in a fixed order. Both directions share
 * one String adapter and one Boolean adapter, taken from the Moshi instance at construction.
 */
package nl.pellatix.edition.domain.goalalert

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GoalAlertTeamJsonAdapter(
  moshi: Moshi) : JsonAdapter<GoalAlertTeam>() {
  /**
   * The order here is the contract with fromJson: selectName returns the position of a matched key
   * (id is 0, consentQuestionId is 7) or -1. Reordering this list means renumbering the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "iconUrl", "name",
      "selected", "topTeam", "shortName", "consentQuestion", "consentQuestionId")

  /**
   * One adapter serves every String field, even though it is requested under the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "selected")

  /**
   * The capacity 35 equals the text's length: 21 for the prefix, 13 for GoalAlertTeam and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GoalAlertTeam").append(')') }

  public override fun fromJson(reader: JsonReader): GoalAlertTeam {
    // Each local stays null until its key is read, so null at the end means the key never
    // appeared. A repeated key simply overwrites the earlier value.
    var id: String? = null
    var iconUrl: String? = null
    var name: String? = null
    var selected: Boolean? = null
    var topTeam: Boolean? = null
    var shortName: String? = null
    var consentQuestion: String? = null
    var consentQuestionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null, as in {"id":null}, fails here at once, apart from the
          // absent-key failure at the end.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
              "iconUrl", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        3 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
        }
        4 -> {
          topTeam = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topTeam",
              "topTeam", reader)
        }
        5 -> {
          shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
              "shortName", reader)
        }
        6 -> {
          consentQuestion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "consentQuestion", "consentQuestion", reader)
        }
        7 -> {
          consentQuestionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "consentQuestionId", "consentQuestionId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its value must be consumed so that the next hasNext and
          // selectName start at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so for {} the error names id first.
    return GoalAlertTeam(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader),
        topTeam = topTeam ?: throw Util.missingProperty("topTeam", "topTeam", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "shortName", reader),
        consentQuestion = consentQuestion ?: throw Util.missingProperty("consentQuestion",
            "consentQuestion", reader),
        consentQuestionId = consentQuestionId ?: throw Util.missingProperty("consentQuestionId",
            "consentQuestionId", reader)
    )
  }

  /**
   * A null value is rejected; nullable output needs the nullSafe wrapper named in the message.
   */
  public override fun toJson(writer: JsonWriter, value_: GoalAlertTeam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written every time, in the same order as options.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.name("topTeam")
    booleanAdapter.toJson(writer, value_.topTeam)
    writer.name("shortName")
    stringAdapter.toJson(writer, value_.shortName)
    writer.name("consentQuestion")
    stringAdapter.toJson(writer, value_.consentQuestion)
    writer.name("consentQuestionId")
    stringAdapter.toJson(writer, value_.consentQuestionId)
    writer.endObject()
  }
}
