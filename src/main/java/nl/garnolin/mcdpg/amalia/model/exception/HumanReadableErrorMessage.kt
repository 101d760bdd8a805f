package nl.garnolin.mcdpg.amalia.model.exception

/**
 * An error as the user is told of it: a title, a message and the text of the button that closes
 * it.
 */
data class HumanReadableErrorMessage(
    val title: String,
    val message: String,
    val buttonText: String,
)
