/*
 * Registers the games ViewModels in the Koin module, each created through the ViewModel definition
 * DSL so instances are tied to their ViewModel owner. Dependencies are resolved from the container
 * with get(), while the two coroutine dispatchers are picked by their qualifiers. Details and
 * Bundle ViewModels also need values passed by the caller at injection time.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.feature.bundle.BundleViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore.ExploreViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostViewModel
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

/**
 * Declares into a Koin module the definitions for object implementations related to ViewModels.
 */
internal fun Module.viewModelModuleDeclaration() {
    viewModel {
        HomeViewModel(get())
    }
    viewModel {
        // Arguments are positional, so their order must match the ExploreViewModel constructor.
        ExploreViewModel(
            get(),
            get(),
            get(),
            get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    // Injection parameters are destructured by position, so callers must pass the id first and the
    // variant second, for example parametersOf("42", variant).
    viewModel { (detailsId: String, variant: NavigationDestination.Details.Variant) ->
        DetailsViewModel(
            detailsId = detailsId,
            variant = variant,
            detailsUsecase = get(),
            viewStateConverter = get(),
            amaliaFeedbackRequestUsecase = get(),
            interactionTrackingReducer = get(),
            reporting = get(),
            ioCoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            mainCoroutineDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    // The caller must supply the bundle id as the first injection parameter.
    viewModel { (bundleId: String) ->
        BundleViewModel(
            bundleId = bundleId,
            repository = get(),
            bundleTrackingReducer = get(),
            gamesReporting = get(),
            ioDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            mainDispatcher = get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }
    // Each constructor parameter is resolved with get() from the container.
    viewModelOf(::GamePlayerHostViewModel)
}
