// Stand-in for Cronet's fallback provider (cronet-fallback, not served; Cronet's native network stack cannot run
// here): CronetEngine.Builder finds it by this name, as it finds the real one. Its engine opens connections with
// Java's own HTTP stack; the older video player hands its requests to OkHttp and opens none through the engine.
package org.chromium.net.impl

import android.content.Context
import java.net.URL
import java.net.URLConnection
import java.util.Date
import java.util.concurrent.Executor
import org.chromium.net.BidirectionalStream
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.ICronetEngineBuilder
import org.chromium.net.UrlRequest

class JavaCronetProvider(context: Context) : CronetProvider(context) {
    override fun createBuilder(): CronetEngine.Builder = CronetEngine.Builder(Builder())
    override fun getName(): String = PROVIDER_NAME_FALLBACK
    /**
     * The version is always "0" here, while Cronet's own fallback provider reports the version of
     * its library.
     */
    override fun getVersion(): String = "0"
    override fun isEnabled(): Boolean = true

    private class Builder : ICronetEngineBuilder() {
        private var userAgent = "Cronet/0 (fallback)"
        override fun addPublicKeyPins(host: String, pins: Set<ByteArray>, includeSubdomains: Boolean, expiration: Date) = this
        override fun addQuicHint(host: String, port: Int, alternatePort: Int) = this
        override fun enableHttp2(value: Boolean) = this
        override fun enableHttpCache(cacheMode: Int, maxSize: Long) = this
        override fun enablePublicKeyPinningBypassForLocalTrustAnchors(value: Boolean) = this
        override fun enableQuic(value: Boolean) = this
        override fun enableSdch(value: Boolean) = this
        override fun setExperimentalOptions(options: String?) = this
        override fun setLibraryLoader(loader: CronetEngine.Builder.LibraryLoader?) = this
        override fun setStoragePath(value: String?) = this
        override fun setUserAgent(userAgent: String) = apply { this.userAgent = userAgent }
        override fun getDefaultUserAgent(): String = userAgent
        override fun build(): ExperimentalCronetEngine = Engine(userAgent)
    }

    private class Engine(private val userAgent: String) : ExperimentalCronetEngine() {
        override fun getVersionString(): String = "Cronet/0 (fallback)"
        override fun shutdown() = Unit
        override fun startNetLogToFile(fileName: String, logAll: Boolean) = Unit
        override fun stopNetLog() = Unit
        override fun getGlobalMetricsDeltas(): ByteArray = ByteArray(0)
        override fun openConnection(url: URL): URLConnection = url.openConnection().apply { setRequestProperty("User-Agent", userAgent) }
        override fun createURLStreamHandlerFactory() = throw UnsupportedOperationException("no stream handlers in this stand-in")
        /**
         * Every URL request throws here, while Cronet's own fallback engine carries out URL
         * requests over HttpURLConnection.
         */
        override fun newUrlRequestBuilder(url: String, callback: UrlRequest.Callback, executor: Executor) =
            throw UnsupportedOperationException("no URL requests in this stand-in: its callers use OkHttp")
        override fun newBidirectionalStreamBuilder(url: String, callback: BidirectionalStream.Callback, executor: Executor) =
            throw UnsupportedOperationException("no bidirectional streams in this stand-in")
    }
}
