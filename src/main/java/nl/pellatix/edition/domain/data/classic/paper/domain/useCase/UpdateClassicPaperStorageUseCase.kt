/*
 * Records a newly stored classic paper as a local publication with the given id and date, then
 * asks the cleanup manager to remove old publications, passing it that same date.
 */
package nl.pellatix.edition.domain.data.classic.paper.domain.useCase

import javax.inject.Inject
import nl.pellatix.edition.domain.data.classic.paper.data.managers.PublicationCleanupManager
import nl.pellatix.edition.local.publications.domain.model.LocalPublication
import nl.pellatix.edition.local.publications.domain.repository.LocalPublicationsRepository

class UpdateClassicPaperStorageUseCase @Inject constructor(
    private val localPublicationsRepository: LocalPublicationsRepository,
    private val publicationCleanupManager: PublicationCleanupManager,
) {

    suspend operator fun invoke(classicPaperId: String, date: String) {
        val publication = LocalPublication(
            id = classicPaperId,
            date = date,
        )

        localPublicationsRepository.addPublication(publication)

        // Cleanup runs only after addPublication returns, so an exception thrown while adding
        // skips the cleanup.
        publicationCleanupManager.cleanupOldPublications(date)
    }
}
