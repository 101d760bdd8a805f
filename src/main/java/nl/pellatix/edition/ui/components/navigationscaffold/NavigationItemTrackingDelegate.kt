package nl.pellatix.edition.ui.components.navigationscaffold

import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate

/**
 * Tracks the navigation bar's items (NavigationItemsViewModel, NavigationItemTrackingDelegateImpl).
 */
interface NavigationItemTrackingDelegate : TrackingDelegate
