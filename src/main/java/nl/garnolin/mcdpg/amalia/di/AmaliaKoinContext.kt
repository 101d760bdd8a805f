package nl.garnolin.mcdpg.amalia.di

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * The SDK's own Koin context, apart from any Koin the host app may start. AmaliaSdk.install
 * starts it; [requireKoin] fails until then.
 */
class AmaliaKoinContext private constructor() {

    @Volatile
    private var koinApplication: KoinApplication? = null

    val koin: Koin? get() = koinApplication?.koin

    /** The started Koin, or an IllegalStateException naming what needed it. */
    fun requireKoin(reason: String): Koin =
        koin ?: throw IllegalStateException("Amalia SDK is not installed: $reason")

    inline fun <reified T : Any> get(): T = requireKoin("Inject koin instances").get()

    internal fun start(application: KoinApplication) {
        koinApplication?.close()
        koinApplication = application
    }

    internal fun stop() {
        koinApplication?.close()
        koinApplication = null
    }

    companion object {
        @get:JvmName("instance")
        val instance: AmaliaKoinContext = AmaliaKoinContext()

        @JvmStatic
        fun getInstance(): AmaliaKoinContext = instance
    }
}
