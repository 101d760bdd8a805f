/*
 * Builds each analytics tracker through the matching function on AnalyticsProviderFactory and lets
 * every tracker type start at most once per registry. Each start method passes its arguments to
 * that function inside onlyOnce, which keys initMap by the returned interface type, such as
 * CimAnalytics. Entries are never removed from the map, so a second start of a type throws
 * IllegalStateException for the life of the registry.
 */
package nl.pellatix.edition.domain.analytics

import android.content.Context

class AnalyticsRegistry(
    val factory: AnalyticsProviderFactory
) {

    private val initMap: MutableMap<Class<out AnalyticsProvider>, Boolean> = mutableMapOf()

    /**
     * Read from factory on the first start that needs it, not at construction, and then kept.
     */
    private val comscoreFactory: (Context, String, String) -> ComscoreAnalytics by lazy {
        factory.comscoreFactory
    }
    private val snowplowFactory: (Context, String, String, () -> Boolean) -> SnowplowAnalytics by lazy {
        factory.snowplowFactory
    }
    private val cimFactory: (Context, String) -> CimAnalytics by lazy {
        factory.cimFactory
    }
    private val facebookFactory: (Context, String, String, Boolean) -> FacebookAnalytics by lazy {
        factory.facebookFactory
    }

    fun startCim(context: Context, scriptId: String): CimAnalytics =
        onlyOnce { cimFactory(context, scriptId) }

    fun startSnowplow(
        context: Context,
        defaultPageUrl: String,
        snowplowAppId: String,
        currentSnowPlowConsentSource: () -> Boolean
    ): SnowplowAnalytics =
        onlyOnce {
            snowplowFactory(
                context,
                defaultPageUrl,
                snowplowAppId,
                currentSnowPlowConsentSource
            )
        }

    fun startComscore(
        context: Context,
        comscorePublisherId: String,
        comscoreNsSite: String
    ): ComscoreAnalytics =
        onlyOnce { comscoreFactory(context, comscorePublisherId, comscoreNsSite) }


    fun startFacebook(
        context: Context,
        facebookAppId: String,
        facebookAppName: String,
        marketingConsentGivenSource: Boolean
    ): FacebookAnalytics =
        onlyOnce {
            facebookFactory(
                context,
                facebookAppId,
                facebookAppName,
                marketingConsentGivenSource
            )
        }

    // Marks the tracker type as started before creating it; a second start throws.
    private inline fun <reified T : AnalyticsProvider> onlyOnce(block: () -> T): T {
        // For example, after startCim a second startCim throws here before cimFactory runs, while
        // startSnowplow can still start.
        if (initMap.containsKey(T::class.java)) {
            throw IllegalStateException("Tracker ${T::class.java} already started")
        }
        initMap[T::class.java] = true
        return block()
    }
}
