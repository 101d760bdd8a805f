/*
 * Moshi maps the snake_case JSON keys onto these properties. Of these, only idToken is declared
 * nullable.
 */
package nl.pellatix.edition.repositories.authorisation

import com.squareup.moshi.Json

data class OauthTokenResponseImpl(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "id_token") val idToken: String?,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "expires_in") val expiresIn: Int
)
