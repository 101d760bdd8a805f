/*
 * Forwards SDK log messages, custom keys and exceptions to Firebase Crashlytics when the
 * monitoring module supplies an instance, and does nothing otherwise. Each call fetches the
 * instance afresh through withCrashlytics, so it can appear or vanish between calls. setup writes
 * every registered key's default value, which is computed from the Koin context.
 */
package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

class AmaliaCrashlytics constructor(
    @JvmField val registry: AmaliaCrashlyticsCustomKeyRegistry,
    @JvmField val module: AmaliaMonitoringModule
) {

    val crashlytics: FirebaseCrashlytics?
        get() = module.crashlytics.invoke()

    fun setup() {
        registry.allKeys.forEach(::setDefaultKey)
    }

    fun setDefaultKey(key: AmaliaCrashlyticsKey) {
        setCustomKey(key, key.defaultValueProducer(AmaliaKoinContext.instance))
    }

    fun log(
        message: String?,
        tag: String = "Amalia SDK",
    ) = withCrashlytics {
        // A null message is still logged, as "[null]".
        it.log("[$tag] ${message ?: "[null]"}")
    }

    fun setCustomKey(
        key: AmaliaCrashlyticsKey,
        value: Any?,
        tag: String = "Amalia SDK",
    ) = withCrashlytics {
        // The key name joins the tag and the key object's simple class name, e.g. "[Amalia SDK]
        // Version"; a null value is sent as "[null]".
        it.setCustomKey("[$tag] ${key.javaClass.simpleName}", value?.toString() ?: "[null]")
    }

    fun recordException(throwable: Throwable) {
        withCrashlytics {
            it.recordException(throwable)
        }

        // The throwable argument makes this call resolve to the imported platform log rather than
        // the member log. It runs even without a Crashlytics instance and reports whether one was
        // present.
        log(
            tag = "AmaliaCrashlytics",
            message = "Recorded exception in crashlytics. Instance available: ${crashlytics != null}",
            throwable = throwable
        )
    }

    fun withCrashlytics(function: (FirebaseCrashlytics) -> Unit) {
        crashlytics?.run(function)
    }


    companion object {

    }
}
