/*
 * Looks up user-facing texts by key in fixed nl and fr tables, picking the table from
 * MCDPGConfiguration.locale at each call. The mcdpgText and android:text binding adapters pass
 * layout keys through getString, so whatever it returns becomes the TextView text.
 */
package com.pellatix.videoplayer.amalia.assets

import com.pellatix.videoplayer.amalia.core.MCDPGConfiguration

/**
 * Manager for hardcoded strings in two locales, nl and fr. Returns empty string if no key matches.
 */
object MCDPGStringsManager {
    // @formatter:off
    private val strings = hashMapOf(
        "nl" to hashMapOf<String, String>(
            "ERROR_MESSAGE_DEFAULT" to "Er ging iets mis, probeer het later opnieuw.",
            "ERROR_MESSAGE_GEO" to "Helaas, deze video is niet beschikbaar op uw huidige locatie.",
            "ERROR_MESSAGE_NETWORK" to "Helaas, het lijkt erop dat er verbindingsproblemen zijn. Probeer het later opnieuw, of via een andere internetverbinding.",
            "CONTROLS_UNMUTE" to "Dempen opheffen",
            "CONTROLS_PIP_INDICATOR" to "Deze video wordt verkleind afgespeeld...",
            "CONTROLS_LIVE_INDICATOR" to "LIVE"
        ),
        "fr" to hashMapOf<String, String>(
            "ERROR_MESSAGE_DEFAULT" to "Une erreur est survenue, merci de réessayer plus tard.",
            "ERROR_MESSAGE_GEO" to "Désolé, cette vidéo n'est pas disponible dans votre région.",
            "ERROR_MESSAGE_NETWORK" to "Désolé, il semblerait que vous rencontriez des problèmes de connexion. Veuillez réessayer plus tard ou à partir d'une autre connexion internet.",
            "CONTROLS_UNMUTE" to "Remettre le son",
            "CONTROLS_PIP_INDICATOR" to "Cette vidéo est lue sur un écran plus petit",
            "CONTROLS_LIVE_INDICATOR" to "DIRECT"
        )
    )
    // @formatter:on

    fun getString(key: String): String {
        // Either lookup can miss and then yields an empty string: with locale fr,
        // CONTROLS_LIVE_INDICATOR gives DIRECT, while an unknown key shows as blank text.
        return strings[MCDPGConfiguration.locale]?.get(key) ?: ""
    }
}
