package nl.garnolin.mcdpg.amalia.game.player.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Supplies the track-event callback as injection parameters for the tracker factory.
internal class GameViewModuleTrackParams(
    private val onTrackEvent: AmaliaOnGameTrackEvent,
) : () -> ParametersHolder {

    /**
     * Wraps only the callback, so it sits at index 0, where GamePlayerTrackerFactory reads it.
     */
    override fun invoke(): ParametersHolder = parametersOf(onTrackEvent)
}
