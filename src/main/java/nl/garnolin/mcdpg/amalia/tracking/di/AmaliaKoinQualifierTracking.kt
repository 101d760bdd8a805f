package nl.garnolin.mcdpg.amalia.tracking.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * The Koin qualifiers used within this module for tracking.
 */
object AmaliaKoinQualifierTracking : AmaliaKoinQualifier {
    /**
     * The qualifier for the external tracking HTTP client.
     */
    val externalTrackingHttpClient: StringQualifier = name("externalTrackingHttpClient")
}
