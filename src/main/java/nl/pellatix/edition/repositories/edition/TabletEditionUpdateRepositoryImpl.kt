/*
 * Decides whether an edition newer than, or an update of, the injected editionArchiveItem exists,
 * by downloading the tablet archive and taking the item with the latest publicationTime. The
 * public check runs the private one through RepositoryResult.runInRepositoryScope on coco, which
 * is Dispatchers.IO by default. When that latest item is newer, its loader from
 * CachingTabletEditionRepository is invoked before the result is chosen. The id of a completely
 * new edition is stored in lastOpenedRepository, so a later check that finds the same item reports
 * UpToDate.
 */
package nl.pellatix.edition.repositories.edition

import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.editionviewer.EditionArchiveItem
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.TabletEditionArchiveRepository
import kotlin.coroutines.CoroutineContext

class TabletEditionUpdateRepositoryImpl(
    private val coco: CoroutineContext = Dispatchers.IO,
    private val editionArchiveItem: EditionArchiveItem,
    private val editionRepository: CachingTabletEditionRepository,
    private val lastOpenedRepository: EotLastOpenedRepository,
    private val tabletEditionArchiveRepository: TabletEditionArchiveRepository
) : TabletEditionUpdateRepository {

    override suspend fun checkNewOrUpdatedEditionAvailable(): RepositoryResult<NewerEditionAvailable> =
        RepositoryResult.runInRepositoryScope(coco) {
            checksForNewOrUpdatedEditionAvailable()
        }

    private suspend fun checksForNewOrUpdatedEditionAvailable(): NewerEditionAvailable {
        val currentSuccess = tabletEditionArchiveRepository.downloadArchive()
            .transform { editionArchiveItems, _ -> editionArchiveItems }
        // A null or empty archive gives null here, and the result is then UpToDate with the
        // current item.
        val latestEditionArchiveItem = currentSuccess?.maxByOrNull { it.publicationTime }

        return if (latestEditionArchiveItem == null) {
            NewerEditionAvailable.UpToDate(editionArchiveItem)
        } else {
            val hasLastPushId = latestEditionArchiveItem.id == lastOpenedRepository.getLastOpenedEditionId()
            val hasId = latestEditionArchiveItem.id == editionArchiveItem.id
            val hasNewerPublicationTime = latestEditionArchiveItem.publicationTime > editionArchiveItem.publicationTime

            if (hasNewerPublicationTime) {
                // The loader is created and invoked at once, for updates and for new editions
                // alike, before the branch below is picked.
                editionRepository.createEditionLoader(latestEditionArchiveItem)()
            }

            when {
                // Order matters here. For example, with current id A at time 10: latest A at 12 is
                // an update even if A was last opened; latest B at 12 with B stored is UpToDate;
                // latest B at 12 otherwise stores B and reports a new edition.
                hasId && hasNewerPublicationTime -> NewerEditionAvailable.EditionUpdateAvailable(
                    latestEditionArchiveItem
                )
                hasLastPushId -> NewerEditionAvailable.UpToDate(latestEditionArchiveItem)
                hasNewerPublicationTime -> {
                    lastOpenedRepository.storeLatestOpenedEditionId(latestEditionArchiveItem.id)
                    NewerEditionAvailable.CompletelyNewEditionAvailable(latestEditionArchiveItem)
                }
                else -> NewerEditionAvailable.UpToDate(latestEditionArchiveItem)
            }
        }
    }
}
