/*
 * Defines the live article fetch contract and a companion that builds the implementation from a
 * Context through SingletonHolder. The builder reads basic-auth credentials from string resources
 * and creates a Retrofit API over the authenticated OkHttp client with Moshi conversion. It wraps
 * that API in the HTTP implementation, which runs on the IO dispatcher.
 */
package nl.pellatix.edition.repositories.article

import android.content.Context

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

import kotlinx.coroutines.Dispatchers

import okhttp3.Credentials
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface LiveArticleRepository {

  /**
   * Returns the raw response body wrapped in RepositoryResult rather than a parsed model.
   */
  suspend fun fetchArticle(url: String): RepositoryResult<ResponseBody>

  companion object :
    SingletonHolder<LiveArticleRepository, Context>({ context ->
      val authenticatorUser = context.getString(R.string.live_feed_basic_auth_username)
      val authenticatorPass = context.getString(R.string.live_feed_basic_auth_password)
      // Encodes the two resource strings as a Basic Authorization header value.
      val authenticator = Credentials.basic(authenticatorUser, authenticatorPass)

      LiveArticleRepositoryHttp(
        Dispatchers.IO,
        Retrofit.Builder()
          .baseUrl("http://no.url.set") // Gets dynamically overwritten in Api url
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
          .client(OkHttpClientAuthenticated.getInstance(context))
          .build()
          .create(LiveArticleApi::class.java),
        authenticator
      )
    })
}
