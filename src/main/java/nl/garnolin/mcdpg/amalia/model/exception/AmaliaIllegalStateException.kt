package nl.garnolin.mcdpg.amalia.model.exception

/**
 * A state that the SDK does not expect, such as a composition local that is not provided.
 */
class AmaliaIllegalStateException(message: String) : IllegalStateException(message)
