/*
 * Fetches a MobileEdition through the wrapped Retrofit API, either by a path or by an edition id,
 * and both calls apply !! to the result of runRetrofitCall, so a null result throws
 * NullPointerException.
 */
package nl.pellatix.edition.repositories.eom

import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

class MobileEditionRetrofitRepositoryImpl(
    private val api: FetchMobileEditionRetrofit
) : MobileEditionRetrofitRepository {

    override suspend fun fetchEdition(
        rootUrl: String?,
        editionPath: String?
    ): MobileEdition {
        // A null editionPath falls back to "eom/content/latest". Only a path starting with
        // "https:" is treated as absolute. Any other path is appended to rootUrl with no
        // separator, so rootUrl must end in a slash.
        return runRetrofitCall(api) { retrofit ->
            val path = editionPath ?: "eom/content/latest"

            // Absolute URLs are used as-is, relative paths are resolved against the root URL
            if (path.startsWith("https:"))
                retrofit.fetchEdition(path)
            else
                retrofit.fetchEdition(rootUrl + path) }!!
    }

    override suspend fun fetchEditionById(
        rootUrl: String?,
        editionId: String?
    ): MobileEdition {
        // For example, editionId "42" gives rootUrl followed by "eom/content/42".
        return runRetrofitCall(api) { retrofit ->
            val url = rootUrl + "eom/content/" + editionId
            retrofit.fetchEdition(url)
        }!!
    }
}
