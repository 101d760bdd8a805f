/*
 * Posts resolve requests to the paywall server with OkHttp and turns the answer into paywall
 * views. The OkHttp callback runs off the main thread, so every delegate call is posted to the
 * main looper, and a successful body is handed to parseRawResponse there. The companion caches one
 * instance per init bundle, so callers with the same application and url share one client.
 */
package com.pellatix.temptationsdk

import android.os.Handler
import android.os.Looper
import com.pellatix.temptationsdk.data.model.ResolveRequest
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemplatesResponseRaw
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import com.pellatix.temptationsdk.viewEngine.ViewEngine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The paywall engine: asks the paywall server (the bundle's url) which paywalls apply and builds
 * native views from the templates it answers with. Results reach the delegates on the main thread.
 */
class Temptation private constructor(private val initBundle: TemptationInitBundle) {
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun resolve(
        request: ResolveRequest,
        resolveDelegate: ResolveDelegate,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate,
    ) {
        // trimEnd strips every trailing slash, so the base urls "x/" and "x" both end in
        // "x/resolve".
        val httpRequest = Request.Builder()
            .url(initBundle.url.trimEnd('/') + "/resolve")
            .header("X-Api-Key", request.apiKey)
            .post(request.toJson().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Connection-level failures such as no network, a timeout or a cancelled call are
                // reported as NETWORK.
                mainHandler.post { resolveDelegate.error(SdkErrorType.NETWORK, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx code is reported as SERVER with an IOException carrying the code,
                    // and the body is not read.
                    if (!it.isSuccessful) {
                        val error = IOException("Paywall server answered ${it.code}")
                        mainHandler.post { resolveDelegate.error(SdkErrorType.SERVER, error) }
                    } else {
                        // Reading the body can fail mid-stream; that also counts as NETWORK, and
                        // return@use leaves only the use block, so nothing is parsed.
                        val raw = try {
                            TemplatesResponseRaw(it.body?.string().orEmpty())
                        } catch (e: IOException) {
                            mainHandler.post { resolveDelegate.error(SdkErrorType.NETWORK, e) }
                            return@use
                        }
                        // Views are built on the main thread after the response is closed; a null
                        // body becomes "", which then fails as PARSING.
                        mainHandler.post { parseRawResponse(raw, actionDelegate, resolveDelegate, analyticsDelegate) }
                    }
                }
            }
        })
    }

    /**
     * Builds the paywall views of an earlier answer; must run on the main thread.
     */
    fun parseRawResponse(
        resolveResponse: TemplatesResponseRaw,
        actionDelegate: ActionDelegate,
        resolveDelegate: ResolveDelegate,
        analyticsDelegate: AnalyticsDelegate,
    ) {
        // Any exception while building, JSON or view errors alike, is reported as PARSING, and
        // success is not called.
        val response = try {
            ViewEngine.buildResponse(initBundle.application, resolveResponse, actionDelegate, analyticsDelegate)
        } catch (e: Exception) {
            resolveDelegate.error(SdkErrorType.PARSING, e)
            return
        }
        resolveDelegate.success(response)
    }

    companion object {
        /**
         * Keyed by the data class's equals, i.e. the same Application and the same url string;
         * entries are only added, never removed.
         */
        private val instances = HashMap<TemptationInitBundle, Temptation>()

        /** One instance per application and server url. */
        fun getInstance(initBundle: TemptationInitBundle): Temptation =
            synchronized(instances) { instances.getOrPut(initBundle) { Temptation(initBundle) } }
    }
}
