package nl.pellatix.edition.util.httpnetwork

import com.q42.tolbaaken.Tolbaaken
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Warns when a request carries a header more than once, as when two interceptors add the same one.
 */
class DupHeaderCheckingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        request.headers.names()
            .filter { request.headers.values(it).size > 1 }
            .forEach { Tolbaaken.warn("Header $it is set more than once on ${request.url}") }
        return chain.proceed(request)
    }
}
