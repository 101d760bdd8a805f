/*
 * Declares a Retrofit GET for live articles, with headers that toggle versions and paywall content
 * and pick a styled-components version.
 */
package nl.pellatix.edition.repositories.article

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

internal interface LiveArticleApi {
  @GET
  suspend fun getLiveArticle(
          @Url url: String,
          @Header("x-pellatix-article-include-versions") includeVersions: Boolean = false,
          @Header("x-pellatix-article-include-paywall") includePaywall: Boolean = false,
          @Header("x-pellatix-article-styled-components-version") styledComponentsVersion: String = "6"
  ): Response<ResponseBody>
}
