/*
 * Builds analytics event bundles from fixed app identity values plus mutable login, tracking-id
 * and scope state that other code sets through MutableEventFactory.
 */
package nl.pellatix.edition.repositories.analytics

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import nl.pellatix.edition.domain.analytics.events.PrimitiveBundle

class EventFactoryImpl(
    val appEnvironmentName: String,
    val appBuildType: String,
    val brandName: String,
) : MutableEventFactory {

    // Reads and writes of these variables go through synchronized accessors
    @set:Synchronized
    @get:Synchronized
    override var loggedIn = false

    @set:Synchronized
    @get:Synchronized
    override var userTrackingId: String? = null

    @set:Synchronized
    @get:Synchronized
    override var analyticsScope: AnalyticsScope = AnalyticsScope.noScope()

    /**
     * Uses the same pattern, locale and time zone as AnalyticsScope.dateFormat, but is a separate
     * instance.
     */
    override val dateFormat = SimpleDateFormat("EEEE dd-MM-yyyy", Locale("nl")).apply {
        timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
    }

    /**
     * Scope properties are added first, then the login, tracking and app identity keys;
     * sealCurrentValues is called only after all of them are written.
     */
    override fun newEventBundle(): PrimitiveBundle = PrimitiveBundle().apply {
        val isLoggedIn = if (loggedIn) "yes" else "no"
        analyticsScope.applyScopeProperties(this)
        putString("gigya_id", userTrackingId)
        putString("logged_in", isLoggedIn)
        putString("platform_type", "App")
        putString("brand_name", brandName)
        putString("app_type", appBuildType)
        putString("app_environment", appEnvironmentName)
        sealCurrentValues()
    }

    companion object
}
