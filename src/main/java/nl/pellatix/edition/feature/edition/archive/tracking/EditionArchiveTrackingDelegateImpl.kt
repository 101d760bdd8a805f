/*
 * Tracks a screen view for the paper archive screen. It reads the current edition toggle selection
 * once and turns it into a page identifier. It then sets a tracking scope holding the screen name,
 * page type and that identifier before sending the screen info event.
 */
package nl.pellatix.edition.feature.edition.archive.tracking

import kotlinx.coroutines.flow.firstOrNull
import nl.pellatix.edition.domaindata.edition.domain.model.EditionToggleSelection
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetEditionToggleStateUseCase
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.component.tracking.legacy.AnalyticsEventConst
import nl.pellatix.edition.feature.component.tracking.model.event.FirebaseTrackingEvent
import nl.pellatix.edition.feature.component.tracking.model.event.getFirebaseScreenInfoEvent

internal class EditionArchiveTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate,
    private val getEditionToggleStateUseCase: GetEditionToggleStateUseCase,
) : EditionArchiveTrackingDelegate {

    override suspend fun trackScreenView() {
        trackingDelegate.setScope(createArchiveTrackingScope())
        trackingDelegate.updatePageViewId()
        trackingDelegate.track(getFirebaseScreenInfoEvent())
    }

    suspend fun createArchiveTrackingScope(): FirebaseTrackingEvent {
        // firstOrNull takes only the first emitted value and stops collecting; a flow that
        // completes without emitting gives null.
        val selectedEditionState: EditionToggleSelection? = getEditionToggleStateUseCase().firstOrNull()
        val pageIdentifier = selectedEditionState.toPageIdentifier()
        return FirebaseTrackingEvent(
            "screen_name" to "paper archive",
            "page_type" to "Menu",
            "page_identifier" to pageIdentifier.key,
        )
    }

    /**
     * DigitalOnly and Digital both report as Digital, and null reports as Default. Because the
     * when has no else branch, a new selection value will not compile until it is mapped here.
     */
    fun EditionToggleSelection?.toPageIdentifier(): AnalyticsEventConst.PageIdentifier =
        when (this) {
            null -> AnalyticsEventConst.PageIdentifier.Default
            EditionToggleSelection.DigitalOnly -> AnalyticsEventConst.PageIdentifier.Digital
            EditionToggleSelection.Digital -> AnalyticsEventConst.PageIdentifier.Digital
            EditionToggleSelection.Classic -> AnalyticsEventConst.PageIdentifier.Classic
        }
}
