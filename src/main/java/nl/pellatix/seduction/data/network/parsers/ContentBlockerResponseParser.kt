/*
 * Takes a JSON parser and an error callback that gets an optional throwable and a message.
 */
package nl.pellatix.seduction.data.network.parsers

internal class ContentBlockerResponseParser(
    jsonParser: JsonParser,
    logError: (throwable: Throwable?, message: String) -> Unit
) {
    internal interface JsonParser {

    }
}
