package nl.pellatix.edition.ui.components.error

/**
 * What an error screen shows: the illustration and the snackbar (Full), only the illustration
 * (Image), or only the snackbar over the content behind it (Snackbar).
 */
enum class ErrorScreenBehaviour {
    Full,
    Image,
    Snackbar,
}
