/*
 * Moshi adapter that converts StoreGoalRegistrationRequestBody to and from a JSON object with five
 * keys: four strings and a list of TeamId. Reading matches each key against a fixed options table,
 * reads the value with the shared string or list adapter, and rejects explicit nulls. A bitmask
 * records which of the two properties with default values were seen, and that mask decides whether
 * the object is built with the ordinary constructor or with a reflective constructor that fills in
 * defaults. Writing always emits all five keys in the same order.
 */
package nl.pellatix.edition.repositories.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreGoalRegistrationRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreGoalRegistrationRequestBody>() {
    /**
     * The index of each name here is the branch number matched in fromJson, so reordering this
     * list also changes which field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applicationMode",
        "competitionId", "deviceToken", "platformIdentifier", "teamIds")

    /**
     * A single String adapter serves all four string properties, both when reading and when
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "applicationMode")

    /**
     * The parameterized type List<TeamId> makes Moshi delegate each element to the adapter
     * registered for TeamId.
     */
    private val listOfTeamIdAdapter: JsonAdapter<List<TeamId>> =
            moshi.adapter<List<TeamId>>(Types.newParameterizedType(List::class.java,
            TeamId::class.java), emptySet(), "teamIds")

    /**
     * Returns a fixed label, useful when logging which adapter is in use.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("StoreGoalRegistrationRequestBody")
            append(')') }

    /**
     * Unknown keys are skipped. An explicit null for any key throws unexpectedNull, while a
     * missing required key throws missingProperty only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): StoreGoalRegistrationRequestBody? {
        var applicationMode: String? = null
        var competitionId: String? = null
        var deviceToken: String? = null
        var platformIdentifier: String? = null
        var teamIds: List<TeamId>? = null

        reader.beginObject()
        // Bits of the properties with defaults are cleared once they are read
        var mask = -1
        // The loop consumes keys in any order; a repeated key simply overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    applicationMode = stringAdapter.fromJson(reader)
                    if (applicationMode == null) {
                        throw Util.unexpectedNull("applicationMode", "applicationMode", reader)
                    }
                    // Clears bit 0, marking that applicationMode was present.
                    mask = mask and 1.inv()
                }
                1 -> {
                    competitionId = stringAdapter.fromJson(reader)
                    if (competitionId == null) {
                        throw Util.unexpectedNull("competitionId", "competitionId", reader)
                    }
                }
                2 -> {
                    deviceToken = stringAdapter.fromJson(reader)
                    if (deviceToken == null) {
                        throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                    }
                }
                3 -> {
                    platformIdentifier = stringAdapter.fromJson(reader)
                    if (platformIdentifier == null) {
                        throw Util.unexpectedNull("platformIdentifier", "platformIdentifier",
                            reader)
                    }
                    // Clears bit 3 (value 8), marking that platformIdentifier was present.
                    mask = mask and 8.inv()
                }
                4 -> {
                    teamIds = listOfTeamIdAdapter.fromJson(reader)
                    if (teamIds == null) {
                        throw Util.unexpectedNull("teamIds", "teamIds", reader)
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
        // All properties with defaults were present, so the primary constructor can be used
        if (mask == -10) {
            // Values are passed as read; competitionId, deviceToken and teamIds have no defaults
            // and throw missingProperty when absent.
            @Suppress("UNCHECKED_CAST")
            return StoreGoalRegistrationRequestBody(
                applicationMode = applicationMode ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.String"
                ),
                competitionId = competitionId ?: throw Util.missingProperty("competitionId",
                    "competitionId", reader),
                deviceToken = deviceToken ?: throw Util.missingProperty("deviceToken",
                    "deviceToken", reader),
                platformIdentifier = platformIdentifier ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.String"),
                teamIds = teamIds ?: throw Util.missingProperty("teamIds", "teamIds", reader)
            )
        } else {
            // The constructor that takes an extra Int mask and a marker is looked up by reflection
            // once and kept in constructorRef, so later calls skip the lookup.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<StoreGoalRegistrationRequestBody> = this
                    .constructorRef ?:
            StoreGoalRegistrationRequestBody::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Each set bit in mask tells the constructor to use the default for that parameter.
            // For example, if applicationMode is absent, mask stays -1 and ~8 = -9, bit 0 is still
            // set, and the null passed for applicationMode is replaced by its default.
            return localConstructor.newInstance(
                applicationMode,
                competitionId ?: throw Util.missingProperty("competitionId", "competitionId",
                    reader),
                deviceToken ?: throw Util.missingProperty("deviceToken", "deviceToken", reader),
                platformIdentifier,
                teamIds ?: throw Util.missingProperty("teamIds", "teamIds", reader),
                mask,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Volatile so a constructor cached by one thread is visible to other threads using the same
     * adapter.
     */
    @Volatile
    private var constructorRef: Constructor<StoreGoalRegistrationRequestBody>? = null

    /**
     * A null value throws rather than writing JSON null. The keys are written in the same names
     * that fromJson reads, so the output can be read back.
     */
    override fun toJson(writer: JsonWriter, value_: StoreGoalRegistrationRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("applicationMode")
        stringAdapter.toJson(writer, value_.applicationMode)
        writer.name("competitionId")
        stringAdapter.toJson(writer, value_.competitionId)
        writer.name("deviceToken")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("platformIdentifier")
        stringAdapter.toJson(writer, value_.platformIdentifier)
        writer.name("teamIds")
        listOfTeamIdAdapter.toJson(writer, value_.teamIds)
        writer.endObject()
    }
}
