/*
 * Maps the storage outcome of a classic paper download to the states the edition screen shows.
 */
package nl.pellatix.edition.domaindata.edition.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.pellatix.edition.domaindata.edition.domain.model.ClassicPaperDownloadState
import nl.pellatix.edition.domaindata.edition.domain.model.InternalStorageFileState
import nl.pellatix.edition.domaindata.edition.domain.repository.EditionClassicPaperRepository

/**
 * Downloads a classic paper and stores it on the device; nothing happens until the flow is collected.
 */
class ClassicPaperDownloadUseCase(
    private val repository: EditionClassicPaperRepository,
) {
    /**
     * Only two states come out, one for each repository emission: a Stored file becomes Finished,
     * and a storage Error becomes Failed with its exception. Downloading and Unzipping are never
     * emitted here.
     */
    operator fun invoke(newspaperId: String): Flow<ClassicPaperDownloadState> =
        repository.downloadClassicPaper(newspaperId).map { state ->
            when (state) {
                is InternalStorageFileState.Stored -> ClassicPaperDownloadState.Finished
                is InternalStorageFileState.Error -> ClassicPaperDownloadState.Failed(state.error)
            }
        }
}
