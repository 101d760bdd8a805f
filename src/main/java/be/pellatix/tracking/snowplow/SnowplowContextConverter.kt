package be.pellatix.tracking.snowplow

import be.pellatix.tracking.snowplow.model.SnowplowEvent
import be.pellatix.tracking.util.toJsonElement
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * Contexts travel from the Tag Manager as text: a context variable gives one {"schema", "data"}
 * object, and a tag's "contexts" parameter holds a JSON array of them.
 */
internal class SnowplowContextConverter(private val errorBuilder: SnowplowErrorBuilder) {

    fun buildContext(parameters: Map<String, Any>): String {
        val schema = parameters[SCHEMA]
        val data = parameters - SCHEMA
        return mapOf(SCHEMA to schema, DATA to data).toJsonElement().toString()
    }

    /**
     * A contexts parameter that is no array of schema/data objects gives one error context in
     * their place.
     */
    fun extractContexts(event: SnowplowEvent): List<SelfDescribingJson> {
        val contexts = event.parameters[CONTEXTS] ?: return emptyList()
        return try {
            (Json.parseToJsonElement(contexts) as JsonArray).map { element ->
                val context = (element as JsonObject).toPlain() as Map<*, *>
                SelfDescribingJson(context[SCHEMA] as String, requireNotNull(context[DATA]))
            }
        } catch (e: Exception) {
            val error = errorBuilder.build(SnowplowErrorBuilder.ErrorType.Context, event.method, event.parameters)
            listOf(SelfDescribingJson(error.schema, error.content))
        }
    }

    private companion object {
        const val SCHEMA = "schema"
        const val DATA = "data"
        const val CONTEXTS = "contexts"
    }
}
