package nl.garnolin.mcdpg.amalia.video.data

/** The host's answer to whether the user sees no ads, and the user's consent string (TCF), for video ads. */
interface MCDPGVideoPrivacyHandler {
    val adFree: Boolean
    val tcf: String?
}
