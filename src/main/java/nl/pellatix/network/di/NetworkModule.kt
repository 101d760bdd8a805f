package nl.pellatix.network.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.identity.data.AuthModule
import nl.pellatix.edition.util.hostresolver.ContentApiHostResolver
import nl.pellatix.edition.util.httpnetwork.newBaseOkHttpBuilder
import nl.pellatix.edition.util.httpnetwork.repository.SelectivesAccessTokenRepository
import nl.pellatix.network.httpnetwork.ApiHostRepo
import nl.pellatix.network.httpnetwork.ApiHostResolver
import nl.pellatix.network.retrofit.RetrofitBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The network pieces the API modules build on: the hosts (resources, overridden by [ApiHostRepo]),
 * the app's base URL and one OkHttp client per [nl.pellatix.network.AuthType].
 */
@Module
@InstallIn(SingletonComponent::class)
internal class NetworkModule {

    @Provides
    fun provideApiHostRepo(@ApplicationContext context: Context): ApiHostRepo =
        nl.pellatix.edition.util.ApiHostRepo.create(context)

    @Provides
    fun provideApiHostResolver(@ApplicationContext context: Context, apiHostRepo: ApiHostRepo): ApiHostResolver =
        ContentApiHostResolver(context, apiHostRepo)

    /**
     * Read on each injection, so a host set in [ApiHostRepo] applies to APIs built after it.
     */
    @Provides
    fun provideAppBaseUrl(apiHostResolver: ApiHostResolver): HttpUrl = apiHostResolver.appBaseHostName()

    @Provides
    @Singleton
    fun provideRetrofitBuilder(@ApplicationContext context: Context, brand: DpgBrand): RetrofitBuilder {
        val noAuthClient = newBaseOkHttpBuilder(context.cacheDir).build()
        val tokens = SelectivesAccessTokenRepository.getInstance(context)
        return RetrofitBuilder(
            bearerWithFallbackClient = noAuthClient.withAuthorization(tokens, AuthModule.provideWebBasicAuthToken(brand)),
            bearerOnlyTypeClient = noAuthClient.withAuthorization(tokens, basicFallback = null),
            noAuthClient = noAuthClient,
            json = Json { ignoreUnknownKeys = true },
        )
    }

    /**
     * Bearer with the user's token when there is one, else basic auth with [basicFallback] (if any).
     */
    private fun OkHttpClient.withAuthorization(tokens: SelectivesAccessTokenRepository, basicFallback: String?) =
        newBuilder().addInterceptor { chain ->
            val authorization = tokens.getAccessToken().takeIf { it.isNotEmpty() }?.let { "Bearer $it" }
                ?: basicFallback?.let { "Basic $it" }
            val request = chain.request()
            chain.proceed(authorization?.let { request.newBuilder().header("Authorization", it).build() } ?: request)
        }.build()
}
