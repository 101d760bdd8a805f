/*
 * Builds a ReceivableGameEventMapper for Koin around the Json instance bound under the
 * jsGamePolymorphicJson qualifier.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.ReceivableGameEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReceivableGameEventMapperFactory : (Scope, ParametersHolder) -> ReceivableGameEventMapper {

    /**
     * TransmittableGameEventMapperFactory resolves the same qualified Json, so both mappers share
     * one Json configuration.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ReceivableGameEventMapper = ReceivableGameEventMapper(
        json = scope.get<Json>(qualifier = AmaliaKoinQualifierGamePlayer.jsGamePolymorphicJson),
    )
}
