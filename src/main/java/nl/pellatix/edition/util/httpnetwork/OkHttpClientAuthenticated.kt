/*
 * Builds the OkHttp client for authenticated calls as the factory lambda given to SingletonHolder.
 * The client starts from the shared base builder, which caches into the context's cache directory,
 * and then adds four application interceptors.
 */
package nl.pellatix.edition.util.httpnetwork

import android.content.Context
import nl.pellatix.edition.repositories.BasicAuthenticationInterceptor
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.interceptors.AuthenticationInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientAuthenticated {
    /**
     * OkHttp runs application interceptors in the order they are added, so the duplicate-header
     * check sees each request only after both authentication interceptors have changed it.
     */
    companion object : SingletonHolder<OkHttpClient, Context>({ context ->
        newBaseOkHttpBuilder(context.cacheDir)
            .addInterceptor(BasicAuthenticationInterceptor(context))
            .addInterceptor(AuthenticationInterceptor.getInstance(context))
            // Logging interceptor left at its default level, so nothing is logged
            .  addInterceptor(
                HttpLoggingInterceptor()
            )
            .addInterceptor(DupHeaderCheckingInterceptor())
            .build()
    })
}
