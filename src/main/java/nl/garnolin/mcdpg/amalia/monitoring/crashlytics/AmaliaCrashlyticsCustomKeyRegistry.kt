package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

/**
 * The custom keys that the SDK sets in Crashlytics at setup.
 */
class AmaliaCrashlyticsCustomKeyRegistry {
    val allKeys: List<AmaliaCrashlyticsKey> = listOf(
        AmaliaCrashlyticsKey.IsMediaBrowserCreated,
        AmaliaCrashlyticsKey.IsMediaBrowserInit,
        AmaliaCrashlyticsKey.Version,
    )
}
