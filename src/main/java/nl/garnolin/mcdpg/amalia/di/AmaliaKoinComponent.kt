package nl.garnolin.mcdpg.amalia.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A KoinComponent (activity, service) that resolves from the SDK's own Koin context.
 */
interface AmaliaKoinComponent : KoinComponent {
    override fun getKoin(): Koin = AmaliaKoinContext.instance.requireKoin("Inject koin instances")
}
