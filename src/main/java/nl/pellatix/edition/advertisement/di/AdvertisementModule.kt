/*
 * Hilt module that wires the ad stack. AdManager and AdvertisementRepository are singletons. The
 * config repository and both page-view-id use cases are unscoped, so each injection builds them
 * fresh. Both use cases wrap the one repository instance, so they work on the same page view ids.
 * Each loading delegate gets its own AdvertisementLoadingHandler, which combines the id lookup,
 * the config repository and the shared AdManager.
 */
package nl.pellatix.edition.advertisement.di

import be.pellatix.advertising.banner.AdManager
import be.pellatix.advertising.banner.base.domain.ConsentsManager
import be.pellatix.advertising.banner.base.performance.PerformanceTracker
import be.pellatix.advertising.banner.config.FeatureFlags
import be.pellatix.advertising.banner.config.SDKsInitializer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.pellatix.edition.advertisement.data.AdvertisementConfigRepository
import nl.pellatix.edition.advertisement.data.AdvertisementRepository
import nl.pellatix.edition.advertisement.domain.usecase.GenerateAdvertisementPageViewIdUseCase
import nl.pellatix.edition.advertisement.domain.usecase.GetAdvertisementPageViewIdUseCase
import nl.pellatix.edition.advertisement.presentation.AdvertisementLoadingDelegate
import nl.pellatix.edition.advertisement.presentation.AdvertisementLoadingDelegateImpl
import nl.pellatix.edition.advertisement.presentation.AdvertisementLoadingHandler
import nl.pellatix.edition.integration.AdvertisementConfigRepositoryImpl
import nl.pellatix.edition.integration.AdvertisementRepositoryImpl

/**
 * The ad SDK's AdManager (started by AdvertisementStartupTask) and the app's ad loading on top of it: one set of
 * page view ids for the whole app, one loader per ad view model.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdvertisementModule {

    /**
     * Built with no initialisation options, no loader and a tracking-events callback that does
     * nothing. Its SDKsInitializer.instance is the same initializer that AdvertisementStartupTask
     * calls init on.
     */
    @Provides
    @Singleton
    fun provideAdManager(): AdManager = AdManager(
        initialisationOptions = emptyList(),
        loader = null,
        featureFlagFactory = FeatureFlags.Factory,
        performanceTracker = PerformanceTracker(),
        trackingEventsManager = { },
        sdksInitializer = SDKsInitializer.instance,
        consentsManager = ConsentsManager(),
    )

    /**
     * Kept as a singleton so that both page-view-id use cases below see one shared repository.
     */
    @Provides
    @Singleton
    fun provideAdvertisementRepository(): AdvertisementRepository = AdvertisementRepositoryImpl()

    /**
     * Unscoped: each injection gets a new instance.
     */
    @Provides
    fun provideAdvertisementConfigRepository(): AdvertisementConfigRepository = AdvertisementConfigRepositoryImpl()

    @Provides
    fun provideGetAdvertisementPageViewIdUseCase(repository: AdvertisementRepository) =
        GetAdvertisementPageViewIdUseCase(repository)

    @Provides
    fun provideGenerateAdvertisementPageViewIdUseCase(repository: AdvertisementRepository) =
        GenerateAdvertisementPageViewIdUseCase(repository)

    /**
     * Unscoped, so every injection site gets its own delegate and handler, while the AdManager
     * inside is the single app-wide one.
     */
    @Provides
    fun provideAdvertisementLoadingDelegate(
        getAdvertisementPageViewIdUseCase: GetAdvertisementPageViewIdUseCase,
        advertisementConfigRepository: AdvertisementConfigRepository,
        adManager: AdManager,
    ): AdvertisementLoadingDelegate = AdvertisementLoadingDelegateImpl(
        AdvertisementLoadingHandler(getAdvertisementPageViewIdUseCase, advertisementConfigRepository, adManager)
    )
}
