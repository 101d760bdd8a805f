/*
 * Creates a PgsdkStartParamsProvider for Koin whose only input is the AmaliaGameConfig handed in
 * as the first injection parameter.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.PgsdkStartParamsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PgsdkStartParamsProviderFactory : (Scope, ParametersHolder) -> PgsdkStartParamsProvider {

    /**
     * Nothing is read from the scope, so resolution fails only when that parameter is absent or
     * has another type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PgsdkStartParamsProvider = PgsdkStartParamsProvider(
        config = params.elementAt<AmaliaGameConfig>(0, AmaliaGameConfig::class),
    )
}
