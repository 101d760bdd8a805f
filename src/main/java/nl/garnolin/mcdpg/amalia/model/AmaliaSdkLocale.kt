package nl.garnolin.mcdpg.amalia.model

import java.util.Locale

/**
 * The languages that the SDK has texts for.
 */
enum class AmaliaSdkLocale(val locale: Locale) {
    NL(Locale("nl", "NL")),
    FR(Locale("fr", "BE")),
}
