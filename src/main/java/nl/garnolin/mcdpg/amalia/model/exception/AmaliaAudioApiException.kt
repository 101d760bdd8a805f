package nl.garnolin.mcdpg.amalia.model.exception

/** An audio item that the API could not give. */
class AmaliaAudioApiException : Exception("Audio item could not be loaded from the API")
