/*
 * Deferred parameter builder. Koin calls invoke only while resolving the exception factory, which
 * then gets the held config as its first and only parameter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ExceptionFactoryParameters(
    private val config: GamePlayerConfig
) : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        return parametersOf(

            // config
            config
        )
    }
}
