package nl.garnolin.mcdpg.amalia.model.exception

/**
 * An error as the user is told of it: a title, a message, the text of the button that closes it,
 * and the code shown with it (-1 when it has none).
 */
data class HumanReadableErrorMessage(
    val title: String,
    val message: String,
    val buttonText: String,
    val errorCode: Int = -1,
)
