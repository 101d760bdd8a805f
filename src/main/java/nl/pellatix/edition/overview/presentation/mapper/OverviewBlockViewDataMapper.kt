package nl.pellatix.edition.overview.presentation.mapper

/**
 * Marks the mappers that turn one kind of overview block into its view data.
 */
interface OverviewBlockViewDataMapper
