package be.pellatix.tracking.snowplow

/**
 * Builds the event that reports a tag the SDK could not track, under the config's error schema.
 */
internal class SnowplowErrorBuilder(private val errorSchema: String) {

    enum class ErrorType { DeepLink, Context }

    class ErrorEvent(val schema: String, val content: Map<String, Any?>)

    fun build(type: ErrorType, method: String, parameters: Map<String, String>) = ErrorEvent(
        errorSchema,
        mapOf("errorType" to type.name, "method" to method, "parameters" to parameters)
    )
}
