/*
 * Adapts the view model's featured-section click handler into a three-argument function type,
 * forwarding item, title and section title unchanged.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel
import nl.pellatix.edition.feature.sections.model.FeaturedItem

private class FeaturedSectionClickFunction(
    private val viewModel: SectionsViewModel,
) : (FeaturedItem, String, String) -> Unit {
    override fun invoke(
        item: FeaturedItem,
        title: String,
        sectionTitle: String,
    ) = viewModel.onFeaturedSectionClick(item, title, sectionTitle)
}
