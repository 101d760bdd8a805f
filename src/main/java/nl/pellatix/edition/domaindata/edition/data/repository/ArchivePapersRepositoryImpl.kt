/*
 * Fetches the latest archived papers from the remote API, turning a failure into a general domain
 * error and a success into domain models through the live-papers DTO mapper.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.domaindata.edition.data.converters.LivePapersDtoResponseMapper
import nl.pellatix.edition.domaindata.edition.data.datasource.remote.PapersApi
import nl.pellatix.edition.domaindata.edition.domain.repository.ArchivePapersRepository

class ArchivePapersRepositoryImpl(
    private val livePapersDtoMapper: LivePapersDtoResponseMapper,
    private val papersApi: PapersApi,
) : ArchivePapersRepository {

    /**
     * count is passed to the API unchanged, and the error is mapped before the success branch.
     */
    override suspend fun getLastArchivePapers(count: Int) =
        papersApi.getAvailablePapers(count)
            .mapError { it.generateGeneralDomainError() }
            .map {
                livePapersDtoMapper.invoke(it)
            }

}
