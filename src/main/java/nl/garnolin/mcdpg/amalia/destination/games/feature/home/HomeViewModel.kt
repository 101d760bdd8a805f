package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import androidx.lifecycle.ViewModel
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer

/**
 * View model of the home page: tracks that the page was shown.
 */
class HomeViewModel(private val trackingReducer: GamesDestinationHomeInteractionTrackingReducer) : ViewModel() {

    fun trackHomeViewed() = trackingReducer.trackScreenInfo()
}
