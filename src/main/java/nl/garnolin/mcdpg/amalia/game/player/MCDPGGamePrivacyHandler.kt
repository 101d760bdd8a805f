package nl.garnolin.mcdpg.amalia.game.player

/** The host's answer to whether the user sees no ads, and the user's consent string (TCF). */
interface MCDPGGamePrivacyHandler {
    val adFree: Boolean
    val tcf: String?
}
