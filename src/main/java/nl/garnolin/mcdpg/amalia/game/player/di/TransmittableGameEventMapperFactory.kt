/*
 * Creates a TransmittableGameEventMapper for Koin using the Json bound under the
 * jsGamePolymorphicJson qualifier; injection parameters are ignored.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.TransmittableGameEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransmittableGameEventMapperFactory : (Scope, ParametersHolder) -> TransmittableGameEventMapper {

    /**
     * This is the same qualified Json binding that ReceivableGameEventMapperFactory resolves, so
     * both mappers share one configuration.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TransmittableGameEventMapper = TransmittableGameEventMapper(
        json = scope.get<Json>(qualifier = AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson),
    )
}
