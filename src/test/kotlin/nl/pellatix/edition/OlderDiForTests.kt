package nl.pellatix.edition

import android.content.Context
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent

/**
 * The older screens ask ClassFactoryHolder for their view models and the analytics dispatcher, which
 * ModuleDependencyInjectionClassFactory registers; the registry is kept for the whole test JVM, so each
 * type is registered once, the dispatcher as one recorder.
 */
object OlderDiForTests {
    val events = mutableListOf<AnalyticsEvent>()

    private val dispatcher = object : AnalyticsDispatcher {
        override fun trackEvent(event: AnalyticsEvent) {
            events += event
        }
    }

    fun <T> register(type: Class<T>, factory: (Context) -> T) {
        runCatching { ClassFactoryHolder.add(type, ClassFactory(factory)) }
    }

    fun registerAnalytics() = register(AnalyticsDispatcher::class.java) { dispatcher }
}
