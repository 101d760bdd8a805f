/*
 * Implements the live article fetch by running the Retrofit call inside the repository scope on
 * the injected coroutine context.
 */
package nl.pellatix.edition.repositories.article

import kotlin.coroutines.CoroutineContext

import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.repositories.retrofit.runRetrofitCall

import okhttp3.ResponseBody

internal class LiveArticleRepositoryHttp(
  val coco: CoroutineContext,
  val genericApi: LiveArticleApi,
  val auth: String
) : LiveArticleRepository {

  override suspend fun fetchArticle(url: String): RepositoryResult<ResponseBody> =
    RepositoryResult.runInRepositoryScope(coco) {
      // The !! turns a null from runRetrofitCall into a NullPointerException raised inside
      // runInRepositoryScope.
      genericApi.runRetrofitCall { getLiveArticle(url) }!!
    }

}
