/*
 * Defines the Crashlytics custom keys, each with a function that produces its default value from
 * the Koin context, which AmaliaCrashlytics.setDefaultKey writes.
 */
package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

sealed class AmaliaCrashlyticsKey(
    val defaultValueProducer: (AmaliaKoinContext) -> Any?,
) {

    object IsMediaBrowserCreated : AmaliaCrashlyticsKey({ false })

    object IsMediaBrowserInit : AmaliaCrashlyticsKey({ false })

    object Version : AmaliaCrashlyticsKey({ "2025.9.2 (20250902)" })

    companion object {

    }
}
