package be.pellatix.advertising.banner.base.coroutine

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the ads run their work on.
 */
object Dispatchers {
    val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
    val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
