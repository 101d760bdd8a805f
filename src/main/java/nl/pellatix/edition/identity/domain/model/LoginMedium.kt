package nl.pellatix.edition.identity.domain.model

/**
 * Where a login was started from.
 */
enum class LoginMedium {
    MENU,
    OTHER,
    PRIVACY,
    TEMPTATION,
}
