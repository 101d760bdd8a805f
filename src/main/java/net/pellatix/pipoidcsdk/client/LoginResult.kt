package net.pellatix.pipoidcsdk.client

/**
 * Result of a login. Failure carries a string error code and an optional cause.
 */
sealed class LoginResult {

    data class Success(val idToken: String) : LoginResult()
    data class Failure(val message: String, val errorCode: String, val exception: Exception?) : LoginResult()
}
