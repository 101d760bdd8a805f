package nl.pellatix.edition.domain.auth

/**
 * The answer of the token endpoints (token, converttoken): the user's JWT and user id, with the e-mail address
 * when the server knows it.
 */
data class SelectivesTokenResponse(
    val jwtToken: String,
    var emailAddress: String? = null,
    val userId: String,
)
