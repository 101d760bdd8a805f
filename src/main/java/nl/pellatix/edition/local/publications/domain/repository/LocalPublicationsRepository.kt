/*
 * Declares suspend operations to add, list, clear and remove locally kept publications. The bound
 * implementation delegates to the Room DAO.
 */
package nl.pellatix.edition.local.publications.domain.repository

import nl.pellatix.edition.local.publications.domain.model.LocalPublication

interface LocalPublicationsRepository {

    suspend fun addPublication(localPublication: LocalPublication)

    suspend fun clearDatabase()

    suspend fun getPublications(): List<LocalPublication>

    suspend fun removePublicationById(publicationId: String?)
}
