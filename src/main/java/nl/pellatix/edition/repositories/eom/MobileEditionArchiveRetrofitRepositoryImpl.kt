/*
 * Fetches the edition list through the archive Retrofit API and packs it into a
 * MobileEditionArchive together with a version string.
 */
package nl.pellatix.edition.repositories.eom

import nl.pellatix.edition.domain.eom.MobileEditionArchive
import nl.pellatix.edition.domain.eom.MobileEditionInfo
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall
import java.io.IOException

class MobileEditionArchiveRetrofitRepositoryImpl(
    private val api: FetchEomArchiveRetrofit) : MobileEditionArchiveRetrofitRepository {

    @Throws(NetworkApiException::class, IOException::class)
    suspend fun fetchList(): List<MobileEditionInfo> {
        // runRetrofitCall hands api to the block. The !! turns a null result into a
        // NullPointerException, so a caller receives either a list or an exception.
        return runRetrofitCall(api) { eomArchiveApi ->
            eomArchiveApi.fetchEditionArchive()
        }!!
    }

    @Throws(IOException::class, NetworkApiException::class)
    override suspend fun fetchEditionArchive(): MobileEditionArchive{
        val version = ""

        // fetchList runs before the archive is built, so any exception it throws propagates and no
        // archive is returned.
        return MobileEditionArchive(version, fetchList())
    }
}
