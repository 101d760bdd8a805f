/*
 * Hilt module that supplies the feed API and the mappers that turn feed models into view data. The
 * API is a Retrofit instance on the app's base URL: ResultAdapterFactory wraps its calls, and the
 * shared RetrofitBuilder JSON parses its bodies. The mapper chain is built by hand.
 * HomeSectionFeedViewDataMapper wraps FeedSectionViewDataMapper, which wraps
 * FeedTileViewDataMapper, which uses FeedTeaserGroupViewDataMapper. One TeaserViewDataMapper
 * reaches both the tile and the group mappers. No provider carries a scope annotation, so each
 * injection builds new instances.
 */
package nl.pellatix.edition.feed.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.common.DpgBrand
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.edition.feature.component.mappers.LabelBorderMapper
import nl.pellatix.edition.feature.component.mappers.LabelPaddingMapper
import nl.pellatix.edition.feature.component.mappers.StyleableLabelSubLabelMapper
import nl.pellatix.edition.feature.component.mappers.TeaserBorderMapper
import nl.pellatix.edition.feature.component.mappers.TeaserContentViewDataMapper
import nl.pellatix.edition.feature.component.mappers.TeaserViewDataMapper
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feed.data.FeedApi
import nl.pellatix.edition.feed.mapper.FeedSectionViewDataMapper
import nl.pellatix.edition.feed.mapper.FeedTeaserGroupViewDataMapper
import nl.pellatix.edition.feed.mapper.FeedTileViewDataMapper
import nl.pellatix.edition.feed.mapper.HomeSectionFeedViewDataMapper
import nl.pellatix.edition.feed.tracking.FeedTrackingDelegate
import nl.pellatix.edition.feed.tracking.FeedTrackingDelegateImpl
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.network.retrofit.RetrofitBuilder
import nl.pellatix.network.retrofit.adapter.ResultAdapterFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so any part of the app graph can inject these bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeedModule {

    /**
     * Sent with the user's token, or basic auth when logged out.
     */
    @Provides
    fun provideFeedApi(retrofitBuilder: RetrofitBuilder, appBaseUrl: HttpUrl): FeedApi =
        Retrofit.Builder()
            .baseUrl(appBaseUrl)
            .addCallAdapterFactory(ResultAdapterFactory())
            .addConverterFactory(retrofitBuilder.json.asConverterFactory("application/json".toMediaType()))
            .client(retrofitBuilder.bearerWithFallbackClient)
            .build()
            .create(FeedApi::class.java)

    /**
     * One PremiumLabelViewDataMapper is shared by the outer mapper and its content mapper, while
     * each brand mapper for padding, borders and sub-labels is created fresh here.
     */
    @Provides
    fun provideTeaserViewDataMapper(brand: DpgBrand, premiumLabelViewDataMapper: PremiumLabelViewDataMapper): TeaserViewDataMapper =
        TeaserViewDataMapper(
            LabelPaddingMapper(brand),
            premiumLabelViewDataMapper,
            TeaserBorderMapper(brand),
            TeaserContentViewDataMapper(brand, LabelBorderMapper(brand), premiumLabelViewDataMapper, StyleableLabelSubLabelMapper(brand)),
        )

    /**
     * The nesting maps a feed section by section, then tile by tile, then group by group; only the
     * section mapper receives configProvider.
     */
    @Provides
    fun provideHomeSectionFeedViewDataMapper(
        brand: DpgBrand,
        configProvider: ConfigProvider,
        teaserViewDataMapper: TeaserViewDataMapper,
    ): HomeSectionFeedViewDataMapper = HomeSectionFeedViewDataMapper(
        FeedSectionViewDataMapper(
            FeedTileViewDataMapper(FeedTeaserGroupViewDataMapper(brand, teaserViewDataMapper), teaserViewDataMapper),
            configProvider,
        ),
    )

    /** A new delegate for each screen, so each keeps its own scope. */
    @Provides
    fun provideFeedTrackingDelegate(trackingDelegate: TrackingDelegate): FeedTrackingDelegate =
        FeedTrackingDelegateImpl(trackingDelegate)
}
