/*
 * Screen state for the sections list: exactly one of loading, an error to show, or loaded section
 * data.
 */
package nl.pellatix.edition.feature.sections.model

import nl.pellatix.edition.ui.components.error.ErrorViewData

sealed class SectionsViewState {
    data class Error(val error: ErrorViewData) : SectionsViewState()
    data object Loading : SectionsViewState()
    data class Success(
        val sections: SectionsViewData,
    ) : SectionsViewState()
}
