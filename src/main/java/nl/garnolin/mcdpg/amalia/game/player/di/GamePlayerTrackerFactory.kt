/*
 * Builds a GamePlayerTracker.Factory for Koin, pairing a caller-supplied track-event callback with
 * the delayed loopable task factory from the scope.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.GamePlayerTracker
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamePlayerTrackerFactory : (Scope, ParametersHolder) -> GamePlayerTracker.Factory {

    /**
     * The callback is read at index 0 as an untyped Function1, and GameViewModuleTrackParams
     * places it there through parametersOf; resolving without that first parameter fails.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GamePlayerTracker.Factory = GamePlayerTracker.Factory(
        onTrackEvent = params.elementAt(0, Function1::class),
        tickerWithEventsFactory = scope.get<AmaliaDelayedLoopableTask.Factory>(),
    )
}
