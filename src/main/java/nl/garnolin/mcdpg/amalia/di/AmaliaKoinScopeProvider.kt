package nl.garnolin.mcdpg.amalia.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * The scope that the SDK's composables hand to koinViewModel: the root scope of its Koin context.
 */
@OptIn(KoinInternalApi::class)
object AmaliaKoinScopeProvider {
    fun get(): Scope = AmaliaKoinContext.instance.requireKoin("Inject koin instances").scopeRegistry.rootScope
}
