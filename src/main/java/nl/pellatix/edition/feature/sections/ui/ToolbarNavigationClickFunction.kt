/*
 * Wraps the view model's toolbar navigation click handler as a no-argument function.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel

private class ToolbarNavigationClickFunction(
    private val viewModel: SectionsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onToolbarNavigationClick()
}
