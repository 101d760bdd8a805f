/*
 * Koin definitions that expose the registered util module, build dispatcher-bound factories, and
 * bind the main and IO dispatchers under qualifiers; the miscModule factories resolve their
 * dispatchers from dispatchersModule, so utilKotlinModules loads all three together.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.CancelableActionsQueue
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin.ioDispatcher
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin.mainDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module

public val amaliaModule: Module = module {
    // Resolved once, on first request; a missing registration throws IllegalStateException rather
    // than yielding null.
    single { get<AmaliaModuleRegistry>().get(AmaliaUtilKotlinModule::class)
        ?: error("No module registered for ${AmaliaUtilKotlinModule::class}") }
}

public val miscModule: Module = module {
    // Each get builds a fresh Factory, while the dispatchers passed in are shared singletons.
    factory {
        CancelableActionsQueue.Factory(
            mainDispatcher = get(mainDispatcher), ioDispatcher = get(ioDispatcher)
        )
    }
    factory {
        AmaliaDelayedLoopableTask.Factory(
            ioDispatcher = get(ioDispatcher), mainDispatcher = get(mainDispatcher)
        )
    }
}

public val dispatchersModule: Module = module {
    // Qualifiers keep these two CoroutineDispatcher bindings apart.
    single<CoroutineDispatcher>(mainDispatcher) { Dispatchers.Main }
    single<CoroutineDispatcher>(ioDispatcher) { Dispatchers.IO }
}

public val utilKotlinModules: List<Module> = listOf(amaliaModule, miscModule,
    dispatchersModule)
