package nl.pellatix.edition.domain.auth

/**
 * The answer of the token endpoints (token, converttoken): the user's JWT, with the e-mail address and user id
 * when the server knows them.
 */
data class SelectivesTokenResponse(
    val jwtToken: String,
    var emailAddress: String? = null,
    val userId: String? = null,
)
