package nl.pellatix.edition.ui.menu

/**
 * Who the settings menu is shown to: a logged-in user (with the account's email) or a guest.
 */
sealed interface UserSession {
    data class LoggedIn(val email: String?) : UserSession
    data object Guest : UserSession
}
