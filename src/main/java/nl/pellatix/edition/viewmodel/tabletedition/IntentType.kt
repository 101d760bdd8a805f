/*
 * Classifies a launch intent's deep link into a regular, pre-flight, draft or unrecognised edition
 * source.
 */
package nl.pellatix.edition.viewmodel.tabletedition

internal sealed class IntentType {
    object Regular : IntentType()
    class Preflight(val id: String, val apiKey: String) : IntentType()
    class Draft(val id: String, private val apiKey: String) : IntentType()
    class Invalid(private val type: String) : IntentType()
}
