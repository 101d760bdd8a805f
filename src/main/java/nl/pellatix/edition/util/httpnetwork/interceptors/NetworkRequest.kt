/*
 * Sends a POST with an empty body to a fixed URL and hands the response to a caller-supplied
 * block. networkRequest sets the URL, the caller's headers and an app version header on the given
 * builder, then executes the call synchronously and returns the block's result.
 */
package nl.pellatix.edition.util.httpnetwork.interceptors

import java.util.ArrayList

import nl.pellatix.edition.util.httpnetwork.newBaseOkHttpBuilder

import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class NetworkRequest(
    private val url: String,
    private val appVersion: String
) {
    fun <T> networkRequest(
        requestBuilder: Request.Builder,
        headers: ArrayList<Pair<String, String>>, block: (Response) -> T
    ): T {
        requestBuilder.url(url)
        headers.forEach {
            requestBuilder.addHeader(it.first, it.second)
        }
        requestBuilder.addHeader("x-app-version", appVersion)
        requestBuilder.post(emptyRequestBody())
        // A new client is built for each call, and execute blocks the current thread.
        val response = newBaseOkHttpBuilder().build().newCall(requestBuilder.build()).execute()
        // The response is closed here only when the block throws; on a normal return it stays open
        // unless the block consumed it.
        try {
            return block.invoke(response)
        } catch (e: Throwable) {
            response.close()
            throw e
        }
    }

    fun emptyRequestBody(): RequestBody {
        return RequestBody.create(null, ByteArray(0))
    }
}
