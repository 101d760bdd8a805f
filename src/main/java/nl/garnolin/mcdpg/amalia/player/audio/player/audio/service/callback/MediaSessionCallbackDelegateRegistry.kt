package nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.callback

/** Holds the host's [MediaSessionCallbackDelegate]; without one the library is not browsable. */
class MediaSessionCallbackDelegateRegistry {
    @Volatile
    var delegate: MediaSessionCallbackDelegate? = null
}
