/*
 * Declares the push-token update contract and a context-keyed singleton that builds its Retrofit
 * implementation. The builder points Retrofit at the live feed base host and uses the
 * authenticated OkHttp client. It registers an RxJava2 call adapter and a Moshi converter from the
 * shared parser. It then wraps the generated API in the Retrofit-backed repository, running on
 * Dispatchers.IO.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context
import kotlinx.coroutines.Dispatchers
import nl.pellatix.edition.repositories.RepositoryResult
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface UpdatePushTokenRepository {
    suspend fun updatePushToken(newToken: String, oldToken: String): RepositoryResult<Void>

    companion object : SingletonHolder<UpdatePushTokenRepository, Context>({ context: Context ->
        val apiBase = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()
        val retrofit = Retrofit.Builder().apply {
            baseUrl(apiBase)
            client(OkHttpClientAuthenticated.getInstance(context))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))
        }.build().create(UpdatePushTokenRetrofit::class.java)

        UpdatePushTokenRepositoryRetrofit(Dispatchers.IO, retrofit)
    })
}
