/*
 * Koin definition that builds the tracker factory for one player config. The config must arrive as
 * the first passed parameter, and it is also forwarded to the logger through LogEventParameters.
 * Logging uses the dispatcher bound under the io qualifier, while the tracking dispatcher is
 * looked up by type alone.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerTracker
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackerFactoryDefinition : (Scope, ParametersHolder) -> GamesDestinationPlayerTracker.Factory {

    @Suppress("LongMethod")
    override fun invoke(scope: Scope, parameters: ParametersHolder): GamesDestinationPlayerTracker.Factory {
        // Resolution fails if the caller passes no config first. In the view model definition,
        // TrackerFactoryParameters supplies this config.
        val (config: GamePlayerConfig) = parameters
        return GamesDestinationPlayerTracker.Factory(

            // config
            config = config,

            // factory
            factory = scope.get(qualifier = null, parameters = null),

            // logger
            logger = scope.get(

                // qualifier
                qualifier = null,

                // parameters
                parameters = LogEventParameters(
                    config = config
                )
            ),

            // io dispatcher
            logDispatcher = scope.get(

                // qualifier
                qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher,

                // parameters
                parameters = null
            ),

            // tracking dispatcher
            dispatcher = scope.get(qualifier = null, parameters = null)
        )
    }
}
