/*
 * Declares the network source for mobile editions and builds its shared instance from a Context
 * through SingletonHolder. The companion sets up a Retrofit builder with the authenticated OkHttp
 * client, an RxJava2 call adapter and a Moshi converter from PageRenderingParser. It then wraps
 * the generated FetchMobileEditionRetrofit service in MobileEditionRetrofitRepositoryImpl.
 */
package nl.pellatix.edition.repositories.eom

import android.content.Context
import nl.pellatix.edition.domain.eom.MobileEdition
import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

interface MobileEditionRetrofitRepository {

  @Throws(NetworkApiException::class, IOException::class)
  suspend fun fetchEdition(rootUrl: String?, editionPath: String?): MobileEdition

  @Throws(NetworkApiException::class, IOException::class)
  suspend fun fetchEditionById( rootUrl: String?, editionId: String?): MobileEdition

  companion object : SingletonHolder<MobileEditionRetrofitRepository, Context>({
    /**
     * Retrofit's build() fails without a base URL, so one is set here, even though each fetch
     * method takes its own root URL.
     */
    val retrofit: Retrofit.Builder = Retrofit.Builder()
        .baseUrl("http://no.url.set")
        .client(OkHttpClientAuthenticated.getInstance(it))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))

    MobileEditionRetrofitRepositoryImpl(retrofit.build().create(FetchMobileEditionRetrofit::class.java))
  })
}
