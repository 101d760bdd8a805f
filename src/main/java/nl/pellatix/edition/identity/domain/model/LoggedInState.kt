/*
 * The two values the login-state flow emits.
 */
package nl.pellatix.edition.identity.domain.model

enum class LoggedInState {
    LOGGED_IN,
    LOGGED_OUT,
}
