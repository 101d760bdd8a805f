/*
 * Turns a login deep link into a LoginDeepLinkResult. handleDeepLink switches to the injected
 * coroutine context and calls doActualHandling. That method picks the PipOidc email-verification
 * or password-reset handler by path prefix, then maps the handler's success or failure to Success
 * with an id token or Error with a message.
 */
package nl.pellatix.edition.repositories

import android.net.Uri
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.deeplink.ContinuePasswordResetDeepLinkResult
import net.pellatix.pipoidcsdk.deeplink.VerifyEmailDeepLinkResult

class LoginDeepLinkRepositoryImpl(
    val coco: CoroutineContext,
) : LoginDeepLinkRepository {

    fun doActualHandling(uri: Uri): LoginDeepLinkResult {
        // A Uri with a null path never matches. Matching is by prefix, so "/verifyfoo" also takes
        // the verify branch.
        fun Uri?.pathStartsWith(string: String) = this?.path?.startsWith(string) ?: false

        // Lazy, so the decoded URL is built only when one of the known prefixes matches.
        val url = lazy { URL(Uri.decode(uri.toString())) }

        return when {
            uri.pathStartsWith("/verify") -> {
                val result = PipOidc.onReceivedVerifyEmailDeepLink(url.value)
                when (result) {
                    is VerifyEmailDeepLinkResult.Success -> LoginDeepLinkResult.Success(result.idToken)
                    is VerifyEmailDeepLinkResult.Failure -> LoginDeepLinkResult.Error(result.e?.message ?: "Login verify failed")
                }
            }
            uri.pathStartsWith("/continue") -> {
                when (val result = PipOidc.onReceivedContinuePasswordResetDeepLink(url.value)) {
                    is ContinuePasswordResetDeepLinkResult.Success -> LoginDeepLinkResult.Success(result.idToken)
                    is ContinuePasswordResetDeepLinkResult.Failure -> LoginDeepLinkResult.Error(result.message)
                }
            }
            else -> {
                LoginDeepLinkResult.Error("Invalid url: $uri")
            }
        }
    }

    override suspend fun handleDeepLink(uri: Uri): LoginDeepLinkResult = withContext(coco) { doActualHandling(uri) }

}
