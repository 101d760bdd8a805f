/*
 * Implements the publications repository by passing each call to the DAO, converting domain
 * publications to table entities on insert and entities back to domain objects on read.
 */
package nl.pellatix.edition.local.publications.data.repository

import nl.pellatix.edition.local.publications.data.source.LocalPublicationsDao
import nl.pellatix.edition.local.publications.domain.model.LocalPublication
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository
import nl.pellatix.edition.local.publications.mapper.toData
import nl.pellatix.edition.local.publications.mapper.toDomainData

internal class LocalPublicationsRepositoryImpl(
    private val dao: LocalPublicationsDao,
) : LocalPublicationsRepository {

    override suspend fun clearDatabase() {
        dao.clearDatabase()
    }

    override suspend fun addPublication(publication: LocalPublication) {
        // Adding a publication whose id is already stored overwrites that row's date, because the
        // DAO inserts with replace-on-conflict.
        dao.addLocalPublication(publication.toData())
    }

    override suspend fun getPublications(): List<LocalPublication> =
        dao.getLocalPublications().map { storedPublication ->
            storedPublication.toDomainData()
        }

    override suspend fun removePublicationById(id: String?) {
        // A null id skips the DAO, so no delete runs and nothing is removed.
        id?.let { dao.removePublicationsById(it) }
    }
}
