/*
 * Declares the games destination to the SDK's module system: the two optional host callbacks it
 * carries, the Koin modules it contributes and the Amalia modules it requires. repositoryModule
 * reads this same instance back out of the module registry, so the launchers given to the
 * constructor are the ones the destination's code can reach. Both launchers default to null.
 * install does no work, so all wiring goes through Koin.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.data.di.databaseModule
import nl.garnolin.mcdpg.amalia.destination.games.data.di.datastoreModule
import nl.garnolin.mcdpg.amalia.destination.games.data.di.repositoryModule
import nl.garnolin.mcdpg.amalia.destination.games.di.gamesDestinationUiModule
import nl.garnolin.mcdpg.amalia.destination.games.di.viewModelModuleDeclaration
import nl.garnolin.mcdpg.amalia.destination.games.di.viewStateConverterModuleDeclaration
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Amalia module of the games destination (the games hub): its pages load from the games BFF. The
 * host may give a feedback form to open from the toolbar and a way to open news links.
 */
class AmaliaDestinationGamesModule(
    val feedbackLauncher: FeedbackLauncher? = null,
    val urlLauncher: UrlLauncher? = null,
) : AmaliaModule {

    /**
     * A fun interface, so the host can pass a lambda; the caller supplies the Context to launch
     * from.
     */
    fun interface FeedbackLauncher {
        fun launchFeedback(context: Context)
    }

    /**
     * Also a fun interface; it receives the Context and the URL to open.
     */
    fun interface UrlLauncher {
        fun onOpenUrl(context: Context, url: String)
    }

    override fun install(context: Context) {}

    /**
     * The view state converters and view models are declared as extension functions, so each is
     * wrapped in a new Module here; every call of this method builds those two Module instances
     * again.
     */
    override fun provideKoinModules(): List<Module> = listOf(repositoryModule, databaseModule, datastoreModule, module { viewStateConverterModuleDeclaration() }, module { viewModelModuleDeclaration() }, gamesDestinationUiModule)

    /**
     * Six modules, among them the BFF client module, whose factory repositoryModule uses to build
     * the games API, and the common destination UI module.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(
        AmaliaUtilKotlinModule::class,
        AmaliaNetworkModule::class,
        AmaliaBffNetworkClientModule::class,
        AmaliaTrackingModule::class,
        AmaliaMonitoringModule::class,
        AmaliaDestinationCommonUiModule::class,
    )
}
