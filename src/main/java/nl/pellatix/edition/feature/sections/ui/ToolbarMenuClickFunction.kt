/*
 * Wraps the view model's toolbar menu click handler as a no-argument function.
 */
package nl.pellatix.edition.feature.sections.ui

import nl.pellatix.edition.feature.sections.SectionsViewModel

private class ToolbarMenuClickFunction(
    private val viewModel: SectionsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onToolbarMenuClick()
}
