/*
 * Converts kotlinx JSON trees into plain Kotlin maps, lists and values; toPlainMap parses text and
 * keeps the result only when it is an object.
 */
package be.pellatix.tracking.snowplow

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** JSON object text as plain maps, lists and values; throws for text that is no JSON object. */
internal fun String.toPlainMap(): Map<String, Any?> =
    Json.parseToJsonElement(this).toPlain() as? Map<String, Any?>
        ?: throw IllegalArgumentException("Not a JSON object: $this")

/**
 * Primitives are tried in this order: quoted strings stay text, then boolean, long and double. For
 * example "3" stays a String, 3 gives Long 3 and 3.5 gives Double 3.5.
 */
internal fun JsonElement.toPlain(): Any? = when (this) {
    is JsonNull -> null
    is JsonObject -> mapValues { it.value.toPlain() }
    is JsonArray -> map { it.toPlain() }
    is JsonPrimitive -> if (isString) content else booleanOrNull ?: longOrNull ?: doubleOrNull ?: content
}
