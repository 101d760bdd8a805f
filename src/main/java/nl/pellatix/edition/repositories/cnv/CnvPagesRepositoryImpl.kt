/*
 * Moves content fetching onto a coroutine context, Dispatchers.IO unless another is given, and
 * hands the call to the Retrofit-backed source.
 */
package nl.pellatix.edition.repositories.cnv

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.repositories.RepositoryResult

class CnvPagesRepositoryImpl(
    private val source: CnvRetrofitRepository,
    private val coco: CoroutineContext = Dispatchers.IO
) : CnvPagesRepository {
    override suspend fun fetchCnvContent(cnvInfo: CnvInfo): RepositoryResult<ArticleDataBundle> =
        RepositoryResult.runInRepositoryScope(coco) {
            // The source's ArticleDataBundle becomes the value that runInRepositoryScope wraps in
            // a RepositoryResult.
            source.fetchCnvContent(cnvInfo)
        }
}
