/*
 * Defines the goal-alert settings repository contract and a Context-keyed SingletonHolder that
 * builds it with the same Retrofit setup as the goal feed. That setup is the live-feed host, the
 * authenticated client, the RxJava2 adapter and the Moshi converter. The built
 * FetchSettingsRetrofit is paired with the PushTokenRepository instance for the same context.
 */
package nl.pellatix.edition.repositories.goalalert

import android.content.Context
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.repositories.push.PushTokenRepository
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

interface FetchSettingsRepository {

    /**
     * Takes no arguments, so any token or device data the request needs comes from what the
     * implementation was built with.
     */
    suspend fun fetchSettings(): GoalAlertSettings

    companion object : SingletonHolder<FetchSettingsRepository, Context>({ context ->
        val baseHost = ApiHostResolver.instance(context).liveFeedBaseHostName().toString()

        val builder = Retrofit.Builder()
        builder.baseUrl(baseHost)
        builder.client(OkHttpClientAuthenticated.getInstance(context))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(MoshiConverterFactory.create(PageRenderingParser.moshiParserInstance()))

        val retrofit = builder
            .build()
            .create(FetchSettingsRetrofit::class.java)

        /**
         * The PushTokenRepository is obtained from the same context used to build the Retrofit
         * client.
         */
        FetchSettingsRepositoryRetrofit(retrofit, PushTokenRepository.getInstance(context))
    })
}
