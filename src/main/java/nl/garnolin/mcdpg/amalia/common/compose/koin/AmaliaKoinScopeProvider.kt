package nl.garnolin.mcdpg.amalia.common.compose.koin

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The scope of the SDK's own Koin context, in which the SDK's screens get their view models.
 */
object AmaliaKoinScopeProvider {
    @OptIn(KoinInternalApi::class)
    fun get(): Scope = AmaliaKoinContext.instance.requireKoin("Inject koin instances").scopeRegistry.rootScope
}
