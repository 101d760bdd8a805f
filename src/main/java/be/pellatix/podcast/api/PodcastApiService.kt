/*
 * Creates Retrofit implementations of API interfaces such as PodcastApi, using Gson for JSON
 * bodies and the RxJava 2 call adapter so that methods can return Single.
 */
package be.pellatix.podcast.api

import be.pellatix.podcast.PodcastConfig

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class PodcastApiService {

    companion object {
        // Built on every access so the current organisation id is used
        val retrofit: Retrofit
            get() = Retrofit.Builder().apply {
                // The trailing slash is required so that relative paths such as "programs" resolve
                // under the organisation path and do not replace its last segment.
                baseUrl("${PodcastConfig.apiBaseUrl}/api/orgs/${PodcastConfig.organisationId}/")
                addConverterFactory(GsonConverterFactory.create())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            }.build()

        fun <S> createService(serviceClass: Class<S>): S {
            return retrofit.create(serviceClass)
        }
    }

}
