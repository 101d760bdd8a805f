/*
 * Retrofit call that fetches an article body from an absolute url, sending privacy and rendering
 * headers.
 */
package nl.pellatix.edition.repositories

import be.pellatix.consentstringprovider.ConsentStringProvider
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit API for downloading an article file.
 */
interface DownloadArticleApi {
    /**
     * Default values are evaluated on each call, so the consent string is read fresh every time. A
     * null useMetering leaves that header out, and because it has no default it must always be
     * supplied.
     */
    @Streaming
    @GET
    suspend fun downloadArticleFile(
        @Url url: String,
        @Header("x-pellatix-privacy-setting") consentString: String = ConsentStringProvider.getConsentString(),
        @Header("x-pellatix-article-include-versions") includeVersions: Boolean = false,
        @Header("x-pellatix-article-styled-components-version") styledComponentsCompatible: String = "6",
        @Header("x-pellatix-use-metering") useMetering: Boolean?
    ): Response<ResponseBody>
}
