/*
 * Implements the archive repository by passing the network fetch to the Retrofit source and
 * wrapping the outcome in a RepositoryResult.
 */
package nl.pellatix.edition.repositories.eom

import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.eom.MobileEditionArchive
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.article.EditionFileSystem
import kotlin.coroutines.CoroutineContext

class MobileEditionArchiveRepositoryImpl(
    private val source: MobileEditionArchiveRetrofitRepository,
    override val editionFileSystem: EditionFileSystem,
    private val coco: CoroutineContext = Dispatchers.IO
) : MobileEditionArchiveRepository {
    override suspend fun getArchive(): RepositoryResult<MobileEditionArchive> {
        // The fetch runs with coco, which is Dispatchers.IO unless the caller supplies another
        // context. A test, for example, can pass its own context.
        return RepositoryResult.runInRepositoryScope(coco) {
            source.fetchEditionArchive()
        }
    }
}
