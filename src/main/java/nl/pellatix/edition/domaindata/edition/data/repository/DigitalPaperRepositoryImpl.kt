/*
 * Fetches a digital paper from the papers API and hands it on as a domain result.
 */
package nl.pellatix.edition.domaindata.edition.data.repository

import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.domaindata.edition.data.converters.DigitalPaperResponseMapper
import nl.pellatix.edition.domaindata.edition.data.datasource.remote.PapersApi
import nl.pellatix.edition.domaindata.edition.domain.repository.DigitalPaperRepository

class DigitalPaperRepositoryImpl(
    private val digitalPaperResponseMapper: DigitalPaperResponseMapper,
    private val papersApi: PapersApi,
) : DigitalPaperRepository {

    /**
     * The network error becomes a general domain error first, so the mapper only ever sees a
     * successful body, which it turns into a DigitalPaper.
     */
    override suspend fun getDigitalPaper(digitalPaperId: String) =
        papersApi.getDigitalPaper(digitalPaperId)
            .mapError { it.generateGeneralDomainError() }
            .map { digitalPaperResponseMapper(it) }
}
