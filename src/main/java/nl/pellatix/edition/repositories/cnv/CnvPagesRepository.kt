/*
 * Exposes content fetching for a CnvInfo and wires the implementation to the Retrofit-backed
 * source through SingletonHolder.
 */
package nl.pellatix.edition.repositories.cnv

import android.content.Context

import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder

interface CnvPagesRepository {
    /**
     * The lambda receives the Context as it and passes it on to the source's own holder.
     */
    companion object : SingletonHolder<CnvPagesRepository, Context>({
        val source = CnvRetrofitRepository.getInstance(it)
        val repo: CnvPagesRepository = CnvPagesRepositoryImpl(source)
        repo
        })

    suspend fun fetchCnvContent(cnvInfo: CnvInfo): RepositoryResult<ArticleDataBundle>
}
