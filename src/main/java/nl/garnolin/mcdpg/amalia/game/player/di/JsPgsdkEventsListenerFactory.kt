/*
 * Creates a JsPgsdkEventsListener for Koin. The game-event callback comes from the injection
 * parameters, and the event mapper plus the main and IO dispatchers come from the scope.
 */
package nl.garnolin.mcdpg.amalia.game.player.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.JsPgsdkEventsListener
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.ReceivableGameEventMapper
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JsPgsdkEventsListenerFactory : (Scope, ParametersHolder) -> JsPgsdkEventsListener {

    /**
     * The callback at index 0 is read as a raw Function1, so its argument type is not checked
     * here. The two dispatchers share the CoroutineDispatcher type and are told apart only by
     * their qualifiers.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): JsPgsdkEventsListener = JsPgsdkEventsListener(
        onGameEvent = params.elementAt(0, Function1::class),
        receivableGameEventMapper = scope.get<ReceivableGameEventMapper>(),
        dispatcherMain = scope.get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
        dispatcherIo = scope.get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
    )
}
