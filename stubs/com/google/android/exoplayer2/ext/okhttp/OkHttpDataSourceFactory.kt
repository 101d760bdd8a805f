// Stand-in for ExoPlayer's extension-okhttp OkHttpDataSourceFactory (2.19.1 of that extension is not served):
// hands each request to ExoPlayer's own DefaultHttpDataSource with the given user agent and transfer listener.
package com.google.android.exoplayer2.ext.okhttp

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import okhttp3.OkHttpClient

class OkHttpDataSourceFactory(
    val client: OkHttpClient,
    userAgent: String?,
    listener: TransferListener?
) : HttpDataSource.Factory {
    private val delegate = DefaultHttpDataSource.Factory()
        .setUserAgent(userAgent)
        .setTransferListener(listener)
        .setAllowCrossProtocolRedirects(client.followSslRedirects)

    override fun createDataSource(): HttpDataSource = delegate.createDataSource()

    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
        delegate.setDefaultRequestProperties(defaultRequestProperties)
        return this
    }
}
