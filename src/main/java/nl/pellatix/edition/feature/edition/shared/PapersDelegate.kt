package nl.pellatix.edition.feature.edition.shared

import kotlinx.coroutines.flow.StateFlow

interface PapersDelegate {

    /**
     * A null or unmatched id selects the first fetched paper.
     */
    suspend fun fetchPapers(selectedArchiveItemId: String? = null)

    /** The papers fetched last, or the loading or error state. */
    val papersViewState: StateFlow<PapersViewState>

    /** Selects the live paper with this id; does nothing unless live papers are shown. */
    suspend fun setSelectedPaper(paperId: String?)

}
