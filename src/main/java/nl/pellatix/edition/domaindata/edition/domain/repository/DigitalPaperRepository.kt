package nl.pellatix.edition.domaindata.edition.domain.repository

import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaper

interface DigitalPaperRepository {
    /** The digital paper with this id, as the papers API gives it. */
    suspend fun getDigitalPaper(digitalPaperId: String): ResultOf<DigitalPaper, DomainError>
}
