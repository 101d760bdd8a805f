/*
 * Maps archive paper DTOs to domain ArchivePaper models one by one, keeping their order. An empty
 * input yields an empty list.
 */
package nl.pellatix.edition.domaindata.edition.data.converters

import nl.pellatix.edition.domaindata.edition.data.datasource.dto.ArchivePaperDto
import nl.pellatix.edition.domaindata.edition.domain.model.ArchivePaper

class LivePapersDtoResponseMapper {

    operator fun invoke(
        archiveItems: List<ArchivePaperDto>,
    ): List<ArchivePaper> = archiveItems
        .map { it.toModel() }
}
