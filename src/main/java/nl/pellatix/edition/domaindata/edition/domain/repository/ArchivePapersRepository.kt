/*
 * Suspending contract for fetching the latest archive papers, capped by limit, wrapped in a
 * ResultOf with DomainError as its error type.
 */
package nl.pellatix.edition.domaindata.edition.domain.repository

import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domaindata.edition.domain.model.ArchivePaper

interface ArchivePapersRepository {
    suspend fun getLastArchivePapers(limit: Int): ResultOf<List<ArchivePaper>, DomainError>
}
