/*
 * Outcome of verify: the login token on Success, or a message, code and optional exception on
 * Failure.
 */
package net.pellatix.pipoidcsdk.client

sealed class VerifyResult {

    data class Success(val pipLoginToken: String) : VerifyResult()
    data class Failure(val message: String, val errorCode: String, val exception: Exception? = null) : VerifyResult()
}
