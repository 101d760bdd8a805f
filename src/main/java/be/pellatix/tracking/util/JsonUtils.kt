package be.pellatix.tracking.util

import kotlin.reflect.full.createType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Strings go through asJsonElement, so "true" becomes a boolean and JSON-like text is parsed, not
 * quoted.
 */
internal fun Any?.toJsonElement(): JsonElement {
    return when (this) {
        null -> JsonNull
        is JsonElement -> this
        is Boolean -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is String -> asJsonElement()
        is Array<*> -> JsonArray(map { it.toJsonElement() })
        is List<*> -> JsonArray(map { it.toJsonElement() })
        is Map<*, *> -> JsonObject(
            entries
                .map { entry ->
                    "${entry.key}" to entry.value.toJsonElement()
                }
                .toMap()
        )
        else -> Json.encodeToJsonElement(serializer(javaClass.kotlin.createType()), this)
    }
}

internal fun String.asJsonElement(): JsonElement {
    // Only exact lowercase "true" or "false" become booleans; "True" stays a string.
    return toBooleanStrictOrNull()?.let { asBoolean -> JsonPrimitive(asBoolean) }
        ?: if (looksLikeJsonContent(this)) {
            try {
                Json.decodeFromString<JsonElement>(this)
            } catch (e: IllegalArgumentException) {
                // The string looks like a JSON but is not. We ignore and use the string as JsonPrimitive instead.
                JsonPrimitive(this)
            }
        } else {
            JsonPrimitive(this)
        }
}

/**
 * Heuristic to check if a string looks like JSON.
 */
internal fun looksLikeJsonContent(potentialJson: String): Boolean {
    return potentialJson.looksLikeJsonArray() || potentialJson.looksLikeJsonObject()
}

/**
 * Heuristic to check if a string looks like a JSON object.
 */
internal fun String.looksLikeJsonObject(): Boolean {
    return startsWith("{") && endsWith("}")
}

/**
 * Heuristic to check if a string looks like a JSON array.
 */
internal fun String.looksLikeJsonArray(): Boolean {
    // "[1,2]" passes and is parsed, while "[abc]" fails here and stays a plain string.
    return startsWith("[") && endsWith("]") && looksLikeJsonArrayContent()
}

/**
 * Heuristic to check if the part between the surrounding brackets matches the content of a JSON array.
 */
private fun String.looksLikeJsonArrayContent(): Boolean {
    val content = removeSurrounding(prefix = "[", suffix = "]")
    // "[]" counts as an array.
    return if (content.isEmpty()) {
        true
    } else if (
        content.matches(
            Regex("^(?:true|false|[0-9\"]|\\[|\\{).*", RegexOption.IGNORE_CASE)
        )
    ) {
        true
    } else {
        false
    }
}
