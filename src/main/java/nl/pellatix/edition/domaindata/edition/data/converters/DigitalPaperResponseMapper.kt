/*
 * Converts a digital paper DTO into the domain DigitalPaper. The name and id are copied, and the
 * tracking info and sections are converted by the toModel extensions in the same package.
 */
package nl.pellatix.edition.domaindata.edition.data.converters

import nl.pellatix.edition.domaindata.edition.data.datasource.dto.DigitalPaperDto
import nl.pellatix.edition.domaindata.edition.data.datasource.dto.DigitalPaperSectionDto
import nl.pellatix.edition.domaindata.edition.domain.model.DigitalPaper

class DigitalPaperResponseMapper {

    operator fun invoke(
        digitalPaper: DigitalPaperDto
    ): DigitalPaper = with(digitalPaper) {
        DigitalPaper(
            name = name,
            trackingInfo = trackingInfo.toModel(),
            id = id,
            sections = sections.mapIndexed { index: Int, section: DigitalPaperSectionDto ->  section.toModel(index) }
        )
    }
}
