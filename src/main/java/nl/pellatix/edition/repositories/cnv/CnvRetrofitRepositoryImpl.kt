/*
 * Fetches an ArticleDataBundle from the cnvUrl of a CnvInfo through the FetchCnvRetrofit API, with
 * the call wrapped in runRetrofitCall.
 */
package nl.pellatix.edition.repositories.cnv

import nl.pellatix.edition.domain.cnv.ArticleDataBundle
import nl.pellatix.edition.domain.eom.CnvInfo
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class CnvRetrofitRepositoryImpl(
    private val api: FetchCnvRetrofit
) : CnvRetrofitRepository {
    override suspend fun fetchCnvContent(cnvInfo: CnvInfo): ArticleDataBundle = runRetrofitCall(api) {
        fetchCnvContent(cnvInfo.cnvUrl)
    }!!
}
