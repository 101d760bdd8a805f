/*
 * Converts between the domain publication and the Room entity. The only rename is id to
 * publicationId, so a round trip keeps both fields unchanged.
 */
package nl.pellatix.edition.local.publications.mapper

import nl.pellatix.edition.local.publications.data.model.LocalPublicationEntity
import nl.pellatix.edition.local.publications.domain.model.LocalPublication

fun LocalPublication.toData(): LocalPublicationEntity {
    return LocalPublicationEntity(
        date = date,
        publicationId = id,
    )
}

fun LocalPublicationEntity.toDomainData(): LocalPublication {
    return LocalPublication(
        date = date,
        id = publicationId,
    )
}
