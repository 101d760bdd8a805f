/*
 * Forwards every TrackingDelegate member to the injected instance through Kotlin class delegation
 * and adds no code of its own.
 */
package nl.pellatix.edition.ui.components.navigationscaffold

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate

class NavigationItemTrackingDelegateImpl(
    private val trackingDelegate: TrackingDelegate
) : NavigationItemTrackingDelegate, TrackingDelegate by trackingDelegate
