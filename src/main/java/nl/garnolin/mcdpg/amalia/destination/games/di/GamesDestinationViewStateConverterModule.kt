package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewStateConverter

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Koin module holding the definitions for object implementations related to ViewStateConverters.
 */
internal val viewStateConverterModule = module {
    // Each injection builds a new converter, so no instance is shared.
    factoryOf(::DetailsViewStateConverter)
}
