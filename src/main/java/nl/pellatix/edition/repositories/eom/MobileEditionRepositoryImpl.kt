/*
 * Serves mobile editions by running each request to the Retrofit-backed source inside
 * RepositoryResult.runInRepositoryScope on the given coroutine context, which defaults to
 * Dispatchers.IO. Lookups by id go to the configured feed URL.
 */
package nl.pellatix.edition.repositories.eom

import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.repositories.RepositoryResult
import kotlin.coroutines.CoroutineContext

class MobileEditionRepositoryImpl(private val feedUrl: String,
                                  private val source: MobileEditionRetrofitRepository,
                                  private val coco: CoroutineContext = Dispatchers.IO
) : MobileEditionRepository {
  override suspend fun getEdition(rootUrl: String?, editionPath: String?): RepositoryResult<MobileEdition>
      = RepositoryResult.runInRepositoryScope(coco) {
    // A null rootUrl falls back to feedUrl, while editionPath is passed on unchanged, even when
    // null.
    val rootUrlFeed= rootUrl ?: feedUrl
    source.fetchEdition(rootUrlFeed, editionPath)
  }


  override suspend fun getEditionById(id: String): RepositoryResult<MobileEdition>
      =  RepositoryResult.runInRepositoryScope(coco) {
    source.fetchEditionById(feedUrl,id)
  }
}
