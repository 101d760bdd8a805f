package nl.pellatix.edition.integration

import javax.inject.Inject
import javax.inject.Singleton
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserver
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.domain.trackWithoutScopeWith
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent

/**
 * The app's observer of the Amalia SDK's tracking events: each event goes to the app's tracking
 * under its own name, with its parameters (no screen scope); [destroy] detaches it when the
 * application ends.
 */
@Singleton
class AmaliaTrackingObserver @Inject constructor(
    private val trackingDelegate: TrackingDelegate,
) : MCDPGTrackingObserver {

    override fun onTrackingEvent(event: MCDPGTrackingEvent) {
        FirebaseTrackingEvent("event" to event.eventName, *event.params.toList().toTypedArray())
            .trackWithoutScopeWith(trackingDelegate)
    }

    /** Takes this observer out of the SDK's observer pool; a process that installed no SDK (the crash-report sender's) has none. */
    fun destroy() {
        AmaliaKoinContext.instance.koin?.getOrNull<MCDPGTrackingObserverPoolProvider>()?.removeObserver(this)
    }
}
