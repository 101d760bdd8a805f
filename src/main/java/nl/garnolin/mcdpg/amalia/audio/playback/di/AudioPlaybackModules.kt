/*
 * Builds the Koin definitions for audio playback and collects them in one list so they can be
 * loaded together. The playback module is a shared singleton taken from the module registry. The
 * other definitions are factories that resolve their dependencies from the same container, so
 * those dependencies must be declared in modules loaded alongside this list.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.di

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AmaliaAudioAuthGateStarter
import nl.garnolin.mcdpg.amalia.audio.playback.auth.AuthAudioContentMapper
import nl.garnolin.mcdpg.amalia.audio.playback.auth.intermediate.AuthGateIntermediateToastFactory
import nl.garnolin.mcdpg.amalia.audio.playback.current.CurrentAudioViewModel
import nl.garnolin.mcdpg.amalia.audio.playback.current.ShareInfoProvider
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.tracking.audio.AmaliaAudioUiTracker
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.dsl.module

val amaliaModule =
    module {

        // Created once on first use. If the registry returns null for this class, that first
        // resolution throws IllegalStateException naming the class. Definitions that get it, such
        // as ShareInfoProvider and CurrentAudioViewModel, then fail as well.
        single<AmaliaAudioPlaybackModule> {
            get<AmaliaModuleRegistry>().get(AmaliaAudioPlaybackModule::class) ?: error("No module registered for ${AmaliaAudioPlaybackModule::class}")
        }
    }

val trackingModule =
    module {
        single<AmaliaAudioUiTracker> {
            AmaliaAudioUiTracker(
                dispatcher = get(),
                hardwareInfo = get(),
            )
        }
    }

val intentFactoryModule =
    module {
        // A factory, so each injection calls create() again instead of sharing one instance.
        factory<MCDPGAudioIntentFactory> {
            MCDPGAudioIntentFactory.create()
        }
    }

/**
 * Opt-in is required because the auth gate starter below reaches into scopeRegistry. It takes the
 * auth provider from the root scope of the Koin instance held by AmaliaKoinContext, not from the
 * scope resolving this factory.
 */
@OptIn(KoinInternalApi::class)
val authModule =
    module {
        factory<AuthAudioContentMapper> {
            AuthAudioContentMapper()
        }

        factory<AuthGateIntermediateToastFactory> {
            AuthGateIntermediateToastFactory(
                context = androidContext(),
                stringProvider = get(),
            )
        }

        factory<AmaliaAudioAuthGateStarter> {
            AmaliaAudioAuthGateStarter(
                authProvider =
                    AmaliaKoinContext.getInstance()
                        .requireKoin("Inject koin instances")
                        .scopeRegistry.rootScope.get<AmaliaAuthCoreModule>()
                        .authProvider,
                authContentMapper = get(),
                monitor = get(),
            )
        }
    }

val stateModule =
    module {
        factory<ShareInfoProvider> {
            ShareInfoProvider(get<AmaliaAudioPlaybackModule>())
        }
    }

val viewModelModule =
    module {
        factory<CurrentAudioViewModel> {
            // The main dispatcher is looked up by qualifier, so a dispatcher registered without
            // that qualifier is not used here.
            CurrentAudioViewModel(
                audioPlaybackModule = get(),
                currentPlayerProvider = get(),
                stringProvider = get(),
                shareInfoProvider = get(),
                tracker = get(),
                mainDispatcher = get(AmaliaKoinQualifierUtilKotlin.mainDispatcher),
                controlTracker = get(),
                queuePlayer = get(),
                queueCalculator = get(),
                contentDescriptionFormatter = get(),
                themeModule = get(),
                audioContextHolder = get(),
            )
        }
    }

/**
 * stateModule follows viewModelModule here. Definitions are resolved only when injected, so the
 * view model's ShareInfoProvider is still found.
 */
val audioPlaybackModules: List<Module> =
    listOf(
        amaliaModule,
        trackingModule,
        intentFactoryModule,
        authModule,
        viewModelModule,
        stateModule,
    )
