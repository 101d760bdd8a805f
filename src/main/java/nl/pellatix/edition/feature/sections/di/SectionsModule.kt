/*
 * A Hilt module in the singleton component that supplies the sections API, the sections view data
 * mapper and the sections tracking delegate. The API gets its own Retrofit instance on the app
 * base URL. That instance uses the result call adapter, the shared kotlinx serialization Json as a
 * JSON converter, and the bearer-with-fallback HTTP client. None of the providers is scoped, so
 * each injection builds a new instance.
 */
package nl.pellatix.edition.feature.sections.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.sections.mapper.SectionHeaderViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionItemViewDataMapper
import nl.pellatix.edition.feature.sections.mapper.SectionsViewDataMapper
import nl.pellatix.edition.feature.sections.tracking.SectionsTrackingDelegate
import nl.pellatix.edition.feature.sections.tracking.SectionsTrackingDelegateImpl
import nl.pellatix.edition.sections.data.SectionsApi
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SectionsModule {

    /**
     * Unscoped, so every injection of SectionsApi builds a new Retrofit instance and a new API
     * proxy.
     */
    @Provides
    fun provideSectionsApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): SectionsApi =
        Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
            .client(retrofitBuilder.bearerWithFallbackClient)
            .build()
            .create(SectionsApi::class.java)

    /**
     * The mapper is built by hand from the two injected item and header mappers, which are passed
     * in that order.
     */
    @Provides
    fun provideSectionsViewDataMapper(
        sectionItemViewDataMapper: SectionItemViewDataMapper,
        sectionHeaderViewDataMapper: SectionHeaderViewDataMapper,
    ) = SectionsViewDataMapper(sectionItemViewDataMapper, sectionHeaderViewDataMapper)

    /** A new delegate for each screen, so each keeps its own scope. */
    @Provides
    fun provideSectionsTrackingDelegate(trackingDelegate: TrackingDelegate): SectionsTrackingDelegate =
        SectionsTrackingDelegateImpl(trackingDelegate)
}
