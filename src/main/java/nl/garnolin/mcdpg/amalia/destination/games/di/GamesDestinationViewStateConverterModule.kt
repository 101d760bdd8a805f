package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewStateConverter

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

/**
 * Declares into a Koin module the definitions for object implementations related to
 * ViewStateConverters.
 */
internal fun Module.viewStateConverterModuleDeclaration() {
    // Each injection builds a new converter, so no instance is shared.
    factoryOf(::DetailsViewStateConverter)
}
