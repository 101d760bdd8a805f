/*
 * Wraps the view model's section list fetch as a no-argument function.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel

private class FetchSectionsListFunction(
    private val viewModel: SectionsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.fetchSectionsList()
}
