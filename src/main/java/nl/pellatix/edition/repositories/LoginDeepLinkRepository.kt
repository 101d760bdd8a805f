/*
 * Declares login deep-link handling. getInstance creates a new implementation running on
 * Dispatchers.IO each time it is called.
 */
package nl.pellatix.edition.repositories

import android.content.Context
import android.net.Uri

import kotlinx.coroutines.Dispatchers

interface LoginDeepLinkRepository {
    suspend fun handleDeepLink(uri: Uri) : LoginDeepLinkResult

    companion object {
        fun getInstance(context: Context): LoginDeepLinkRepository {
            return LoginDeepLinkRepositoryImpl(
                coco = Dispatchers.IO
            )
        }
    }
}
