/*
 * Login deep-link outcome: either an id token or an error message.
 */
package nl.pellatix.edition.repositories

sealed class LoginDeepLinkResult {
    class Success(val idToken: String) : LoginDeepLinkResult()
    class Error(val message: String) : LoginDeepLinkResult()
}
