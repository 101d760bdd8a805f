/*
 * Adapts the view model's section click handler into a function taking SectionViewData, forwarding
 * the section unchanged.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel
import nl.pellatix.edition.feature.sections.model.SectionViewData

private class SectionClickFunction(
    private val viewModel: SectionsViewModel,
) : (SectionViewData) -> Unit {
    override fun invoke(section: SectionViewData) =
        viewModel.onSectionClick(section)
}
