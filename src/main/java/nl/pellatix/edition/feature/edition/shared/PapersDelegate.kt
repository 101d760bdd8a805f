package nl.pellatix.edition.feature.edition.shared

interface PapersDelegate {

    /**
     * A null or unmatched id selects the first fetched paper.
     */
    suspend fun fetchPapers(selectedArchiveItemId: String? = null)

}
