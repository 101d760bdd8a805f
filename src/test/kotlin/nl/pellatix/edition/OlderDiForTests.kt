package nl.pellatix.edition

import android.content.Context
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.analytics.events.AnalyticsEvent

/**
 * The older screens ask ClassFactoryHolder for their view models and the analytics dispatcher, which
 * ModuleDependencyInjectionClassFactory registers at the app's start; the registry is kept for the whole
 * test JVM, so a test's factory is let replace the one there (the registry's override list), the
 * dispatcher as one recorder.
 */
object OlderDiForTests {
    val events = mutableListOf<AnalyticsEvent>()

    private val dispatcher = object : AnalyticsDispatcher {
        override fun trackEvent(event: AnalyticsEvent) {
            events += event
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> register(type: Class<T>, factory: (Context) -> T) {
        val holder = ClassFactoryHolder.Companion.javaClass.declaredFields
            .first { !java.lang.reflect.Modifier.isStatic(it.modifiers) && ClassFactoryHolder::class.java.isAssignableFrom(it.type) }
            .apply { isAccessible = true }
            .get(ClassFactoryHolder.Companion)
        val overridable = holder.javaClass.getDeclaredField("whiteListedForOverrides").apply { isAccessible = true }
            .get(holder) as MutableList<Class<*>>
        synchronized(overridable) { if (type !in overridable) overridable += type }
        ClassFactoryHolder.add(type, ClassFactory(factory))
    }

    fun registerAnalytics() = register(AnalyticsDispatcher::class.java) { dispatcher }
}
