/*
 * Outcomes of loading an edition: cancelled, failed with a view-model error, or loaded with its
 * archive item.
 */
package nl.pellatix.edition.viewmodel

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem

sealed class LoadEditionViewState {
    object LoadCancelled : LoadEditionViewState()
    data class Error(val error: ViewModelError) : LoadEditionViewState()
    data class Edition(val edition: EditionArchiveItem) : LoadEditionViewState()
}
