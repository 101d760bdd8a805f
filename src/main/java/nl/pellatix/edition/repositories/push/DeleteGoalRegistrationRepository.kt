/*
 * Declares the contract for unsubscribing from every goal alert. Its companion SingletonHolder
 * assembles the default implementation from a Context. It builds a Retrofit client pointed at the
 * live feed host, using the authenticated OkHttp client, an RxJava2 call adapter and a Moshi
 * converter on the shared parser. It pairs that client with the push token repository. Callers get
 * the instance through the companion and call deleteRegistration, which may throw
 * NetworkApiException or IOException.
 */
package nl.pellatix.edition.repositories.push

import android.content.Context

import java.io.IOException

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

import nl.pellatix.edition.repositories.retrofit.NetworkApiException
import nl.pellatix.edition.util.SingletonHolder
import nl.pellatix.edition.util.hostresolver.ApiHostResolver
import nl.pellatix.edition.util.httpnetwork.OkHttpClientAuthenticated
import nl.pellatix.edition.util.httpnetwork.PageRenderingParser

/**
 * Tells the server we no longer receive any goal alerts.
 */
interface DeleteGoalRegistrationRepository {

    /**
     * Unsubscribe from all goal alerts for the current device.
     */
    @Throws(NetworkApiException::class, IOException::class)
    suspend fun deleteRegistration(): Void?

    companion object : SingletonHolder<DeleteGoalRegistrationRepository, Context>({ context ->
        val deleteGoalDataApi = ApiHostResolver.instance(context).liveFeedBaseHostName().let { apiEndpoint ->
            Retrofit.Builder()
                    .baseUrl(apiEndpoint.toString())
                    .client(OkHttpClientAuthenticated.getInstance(context))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(
                            MoshiConverterFactory.create(
                                    PageRenderingParser.moshiParserInstance()
                            )
                    )
                    .build()
                    .create(DeleteGoalAlertRegistrationRetrofit::class.java)
        }
        // The API and the token repository are passed in here, so the implementation holds no
        // Retrofit or Context construction of its own.
        DeleteGoalRegistrationRepositoryRetrofit(
                deleteGoalDataApi,
                PushTokenRepository.getInstance(context)
        )
    })
}
