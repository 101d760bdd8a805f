package nl.pellatix.edition.domaindata.edition.domain.model

/**
 * The steps of a classic paper download, as the edition screen shows them.
 */
sealed interface ClassicPaperDownloadState {
    data class Downloading(val progress: Float) : ClassicPaperDownloadState
    data object Unzipping : ClassicPaperDownloadState
    data object Finished : ClassicPaperDownloadState
    data class Failed(val error: Throwable) : ClassicPaperDownloadState
}
