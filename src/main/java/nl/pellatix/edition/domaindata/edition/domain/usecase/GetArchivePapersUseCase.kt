package nl.pellatix.edition.domaindata.edition.domain.usecase

import nl.pellatix.edition.domaindata.edition.domain.repository.ArchivePapersRepository

/**
 * The latest papers of the archive, newest first as the API lists them.
 */
class GetArchivePapersUseCase(
    private val repository: ArchivePapersRepository,
) {
    suspend operator fun invoke(count: Int = DEFAULT_COUNT) = repository.getLastArchivePapers(count)

    private companion object {
        const val DEFAULT_COUNT = 7
    }
}
