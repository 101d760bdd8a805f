package nl.garnolin.mcdpg.amalia.player.core.exception

/**
 * An audio item could not be loaded for want of a network connection.
 */
class AmaliaAudioNetworkException : Exception("Audio item could not be loaded: no network")
