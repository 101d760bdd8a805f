/*
 * Tells Hilt how to build the search feature's API, result mapper and tracking delegate. No
 * provider is scoped, so each injection gets a new object. For SearchApi this means a new Retrofit
 * instance on the app base URL, using the JSON instance and the bearer-with-fallback client that
 * RetrofitBuilder supplies.
 */
package nl.pellatix.edition.search.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.search.data.SearchApi
import nl.pellatix.edition.search.mapper.SearchResultViewDataMapper
import nl.pellatix.edition.search.tracking.SearchTrackingDelegate
import nl.pellatix.edition.search.tracking.SearchTrackingDelegateImpl
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/**
 * A Kotlin object module needs no instance, so Hilt calls its provider functions directly.
 */
@Module
@InstallIn(SingletonComponent::class)
object SearchModule {

    /**
     * Sent with the user's token, or basic auth when logged out.
     */
    @Provides
    fun provideSearchApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): SearchApi =
        Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
            .client(retrofitBuilder.bearerWithFallbackClient)
            .build()
            .create(SearchApi::class.java)

    /**
     * Builds the result mapper by hand from the injected brand and premium-label mapper.
     */
    @Provides
    fun provideSearchResultViewDataMapper(brand: DpgBrand, premiumLabelViewDataMapper: PremiumLabelViewDataMapper) =
        SearchResultViewDataMapper(brand, premiumLabelViewDataMapper)

    /** A new delegate for each screen, so each keeps its own scope. */
    @Provides
    fun provideSearchTrackingDelegate(trackingDelegate: TrackingDelegate): SearchTrackingDelegate =
        SearchTrackingDelegateImpl(trackingDelegate)
}
