/*
 * Koin definition that assembles the games player view model. The caller must pass a
 * GamePlayerConfig as the first parameter. That config goes to the view model directly. It is also
 * wrapped in parameter builders, so the screen-stuck, tracking, exception-report and
 * exception-factory dependencies are each created for the same config. Every other collaborator is
 * resolved by type alone, except the io and main dispatchers, which are picked by named
 * qualifiers.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each invocation builds a new view model and new parameter builders. Whether instances are reused
 * across requests depends on how this definition is registered.
 */
internal object GamesDestinationPlayerViewModelDefinition : (Scope, ParametersHolder) -> GamesDestinationPlayerViewModel {

    @Suppress("LongMethod")
    override fun invoke(scope: Scope, parameters: ParametersHolder): GamesDestinationPlayerViewModel {
        // Destructuring reads the first passed parameter as a GamePlayerConfig. Resolution fails
        // if no parameter was passed or the first one has another type.
        val (config: GamePlayerConfig) = parameters
        // The parameter builders are passed as functions, so Koin runs each one only when it
        // creates the matching dependency. All of them wrap the config read above.
        return GamesDestinationPlayerViewModel(

            // config
            config = config,

            // repository
            repository = scope.get(qualifier = null, parameters = null),

            // factory
            factory = scope.get(qualifier = null, parameters = null),

            // usecases
            markRecentlyPlayedUsecase = scope.get(qualifier = null, parameters = null),
            updatePlayerStateUsecase = scope.get(qualifier = null, parameters = null),
            clearPlayerStateUsecase = scope.get(qualifier = null, parameters = null),
            feedbackRequestUsecase = scope.get(qualifier = null, parameters = null),

            // result and progress repositories with their converters
            resultRepository = scope.get(qualifier = null, parameters = null),
            resultConverter = scope.get(qualifier = null, parameters = null),
            progressRepository = scope.get(qualifier = null, parameters = null),
            progressConverter = scope.get(qualifier = null, parameters = null),

            // screen stuck usecase
            reportScreenStuckUsecase = scope.get(

                // qualifier
                qualifier = null,

                // parameters
                parameters = ReportScreenStuckParameters(
                    config = config
                )
            ),

            // tracking factory
            trackerFactory = scope.get(

                // qualifier
                qualifier = null,

                // parameters
                parameters = TrackerFactoryParameters(
                    config = config
                )
            ),

            // exception usecases
            reportExceptionUsecase = scope.get(

                // qualifier
                qualifier = null,

                // parameters
                parameters = ReportExceptionParameters(
                    config = config
                )
            ),

            // exception factory
            exceptionFactory = scope.get(

                // qualifier
                qualifier = null,

                // parameters
                parameters = ExceptionFactoryParameters(
                    config = config
                )
            ),

            // io dispatcher
            ioDispatcher = scope.get(

                // qualifier
                qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher,

                // parameters
                parameters = null
            ),

            // main dispatcher
            mainDispatcher = scope.get(

                // qualifier
                qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher,

                // parameters
                parameters = null
            )
        )
    }
}
