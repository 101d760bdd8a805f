/*
 * Loads the sections menu for the domain layer with one API call, mapping both the data type and
 * the error type.
 */
package nl.pellatix.edition.sections.domain

import javax.inject.Inject
import nl.pellatix.domain.base.DomainError
import nl.pellatix.domain.base.ResultOf
import nl.pellatix.domain.base.generateGeneralDomainError
import nl.pellatix.domain.base.map
import nl.pellatix.domain.base.mapError
import nl.pellatix.edition.sections.data.SectionsApi
import nl.pellatix.edition.sections.data.toDomain
import nl.pellatix.edition.sections.domain.model.SectionsMenu

class GetSectionsUseCase @Inject constructor(private val api: SectionsApi) {

    suspend operator fun invoke(): ResultOf<SectionsMenu, DomainError> =
        api.getSections().map { it.toDomain() }.mapError { it.generateGeneralDomainError() }
}
