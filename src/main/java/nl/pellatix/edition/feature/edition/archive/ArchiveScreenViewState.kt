/*
 * Lists what the archive screen can show: a loading placeholder, an error with a header, an empty
 * archive, or live content with a header and item list. Only Error and LiveContent carry data.
 */
package nl.pellatix.edition.feature.edition.archive

import nl.pellatix.edition.feature.edition.archive.model.ArchiveHeaderViewData
import nl.pellatix.edition.feature.edition.archive.model.ArchiveItemViewData
import nl.pellatix.edition.ui.components.error.ErrorViewData

sealed class ArchiveScreenViewState {
    data object Loading : ArchiveScreenViewState()

    data class Error(
        val headerViewData: ArchiveHeaderViewData,
        val errorViewData: ErrorViewData
    ) : ArchiveScreenViewState()

    data object EmptyArchiveArchiveScreenView : ArchiveScreenViewState()

    data class LiveContent(
        val headerViewData: ArchiveHeaderViewData,
        val archiveItems: List<ArchiveItemViewData>,
    ) : ArchiveScreenViewState()
}
