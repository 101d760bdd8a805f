package nl.garnolin.mcdpg.amalia.model.exception

/** A video production that offers no stream to play. */
class AmaliaVideoNoStreamsException : Exception("Video production has no streams")
