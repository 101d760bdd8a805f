/*
 * Declares a check for whether a new or updated edition is available relative to a given archive
 * item, and a factory that builds the implementation from that item and three repositories.
 */
package nl.pellatix.edition.repositories.edition

import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository

interface TabletEditionUpdateRepository {
    suspend fun checkNewOrUpdatedEditionAvailable(): RepositoryResult<NewerEditionAvailable>

    companion object {
        // Each call builds a fresh TabletEditionUpdateRepositoryImpl with nothing cached, and
        // editionService is passed in as its editionRepository argument.
        fun newInstance(
            editionArchiveItem: EditionArchiveItem,
            editionService: CachingTabletEditionRepository,
            lastOpenedRepository: EotLastOpenedRepository,
            tabletEditionArchiveRepository: TabletEditionArchiveRepository
        ): TabletEditionUpdateRepository {
            return TabletEditionUpdateRepositoryImpl(
                editionArchiveItem = editionArchiveItem,
                editionRepository = editionService,
                lastOpenedRepository = lastOpenedRepository,
                tabletEditionArchiveRepository = tabletEditionArchiveRepository
            )
        }
    }
}
