/*
 * Turns decoded publication JSON into the domain model. It keeps the date and, page by page, only
 * each hit box layer's id, with page and layer order as in the input.
 */
package nl.pellatix.edition.domain.data.classic.paper.data.converters

import javax.inject.Inject
import nl.pellatix.edition.domain.data.classic.paper.data.datasource.remote.dto.ClassicPaperPublicationDataDto
import nl.pellatix.edition.domain.data.classic.paper.domain.model.ClassicPaperPublicationData

class ClassicPaperDtoMapper @Inject constructor() {

    operator fun invoke(dto: ClassicPaperPublicationDataDto) = ClassicPaperPublicationData(
        publicationDate = dto.publicationDate,
        pages = dto.pages.map { page ->
            ClassicPaperPublicationData.Page(page.hitBoxLayers.map { ClassicPaperPublicationData.HitBoxLayer(it.id) })
        },
    )
}
