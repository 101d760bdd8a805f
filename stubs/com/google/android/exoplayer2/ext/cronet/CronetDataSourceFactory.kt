// Stand-in for ExoPlayer's extension-cronet CronetDataSourceFactory (that extension is not served). Cronet's
// network stack is native code that cannot run here, so every request goes to the fallback factory, as the
// real factory does when no Cronet engine is available.
package com.google.android.exoplayer2.ext.cronet

import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import java.util.concurrent.Executor

class CronetDataSourceFactory(
    val cronetEngineWrapper: CronetEngineWrapper,
    val executor: Executor,
    val contentTypePredicate: Any?,
    val transferListener: TransferListener?,
    private val fallbackFactory: HttpDataSource.Factory
) : HttpDataSource.Factory {

    override fun createDataSource(): HttpDataSource = fallbackFactory.createDataSource()

    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
        fallbackFactory.setDefaultRequestProperties(defaultRequestProperties)
        return this
    }
}
