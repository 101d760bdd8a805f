/*
 * The module lives in the activity-retained component, so its one scoped binding survives
 * configuration changes such as rotation. Only the papers delegate is scoped. The view-data
 * mappers, the tracking delegates and the download-consent use case are built anew at each
 * injection. Several helpers are built by hand here rather than injected: the paper mappers, the
 * network state repository, and the tablet flag read from resources for the tracking delegates.
 */
package nl.pellatix.edition.feature.edition.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ActivityRetainedScoped
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.cnv.preferences.ShouldAskUserConsentForLargeFileDownloadUseCase
import nl.pellatix.domain.user.downloads.DownloadsPreferencesRepository
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalClassicPaperUseCase
import nl.pellatix.edition.domain.data.classic.paper.domain.useCase.GetLocalPublicationsIdsUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetArchivePapersUseCase
import nl.pellatix.edition.domaindata.edition.domain.usecase.GetEditionToggleStateUseCase
import nl.pellatix.edition.feature.component.mappers.TeaserViewDataMapper
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.feature.edition.archive.mapper.ArchiveViewStateMapper
import nl.pellatix.edition.feature.edition.archive.tracking.EditionArchiveTrackingDelegate
import nl.pellatix.edition.feature.edition.archive.tracking.EditionArchiveTrackingDelegateImpl
import nl.pellatix.edition.feature.edition.digitalpaper.mapper.DigitalPaperViewDataMapper
import nl.pellatix.edition.feature.edition.edition.mapper.EditionViewDataMapper
import nl.pellatix.edition.feature.edition.shared.PapersDelegateImpl
import nl.pellatix.edition.feature.edition.shared.mapper.ClassicPaperAkamaiImageViewDataMapper
import nl.pellatix.edition.feature.edition.shared.mapper.ClassicPaperDisclaimerMapper
import nl.pellatix.edition.feature.edition.shared.mapper.LivePaperViewDataMapper
import nl.pellatix.edition.feature.edition.shared.mapper.LocalPaperViewDataMapper
import nl.pellatix.edition.feature.edition.shared.mapper.PaperTitleMapper
import nl.pellatix.edition.feature.edition.tracking.EditionClassicPaperTrackingDelegate
import nl.pellatix.edition.feature.edition.tracking.EditionClassicPaperTrackingDelegateImpl
import nl.pellatix.edition.feature.edition.tracking.EditionDigitalPaperTrackingDelegate
import nl.pellatix.edition.feature.edition.tracking.EditionDigitalPaperTrackingDelegateImpl
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.repositories.ConnectivityManagerWrapper
import nl.pellatix.edition.repositories.NetworkStateRepositoryImpl

/**
 * The edition tab: its papers, mappers and tracking. The papers delegate is one per activity, so
 * the edition screen, its classic paper carousel and the archive sheet show and select the same
 * papers.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
object EditionModule {

    /**
     * The return type is the concrete PapersDelegateImpl, so consumers inject that class to get
     * the shared instance.
     */
    @Provides
    @ActivityRetainedScoped
    fun providePapersDelegate(
        getArchivePapers: GetArchivePapersUseCase,
        getLocalClassicPaper: GetLocalClassicPaperUseCase,
        getLocalPublicationsIds: GetLocalPublicationsIdsUseCase,
        @ApplicationContext context: Context,
    ): PapersDelegateImpl {
        // Both the live and the local paper mappers are handed this one title mapper.
        val paperTitleMapper = PaperTitleMapper(context)
        // The arguments go in constructor order: the three use cases, then the live mapper, then
        // the local one. Only the live mapper also gets the image and disclaimer mappers.
        return PapersDelegateImpl(
            getArchivePapers,
            getLocalClassicPaper,
            getLocalPublicationsIds,
            LivePaperViewDataMapper(paperTitleMapper, ClassicPaperAkamaiImageViewDataMapper(), ClassicPaperDisclaimerMapper()),
            LocalPaperViewDataMapper(paperTitleMapper),
        )
    }

    /**
     * Unscoped, so each injection builds a new mapper for the injected brand.
     */
    @Provides
    internal fun provideEditionViewDataMapper(brand: DpgBrand) = EditionViewDataMapper(brand)

    @Provides
    fun provideArchiveViewStateMapper(brand: DpgBrand) = ArchiveViewStateMapper(brand)

    /**
     * TrackingDelegate is unscoped where it is provided, so each archive tracking delegate wraps
     * its own TrackingDelegate and therefore keeps its own tracking scope.
     */
    @Provides
    internal fun provideEditionArchiveTrackingDelegate(
        trackingDelegate: TrackingDelegate,
        getEditionToggleStateUseCase: GetEditionToggleStateUseCase,
    ): EditionArchiveTrackingDelegate = EditionArchiveTrackingDelegateImpl(trackingDelegate, getEditionToggleStateUseCase)

    /**
     * The tablet flag is read from R.bool.isTablet when the delegate is created. This delegate
     * gets its own TrackingDelegate, separate from the archive one.
     */
    @Provides
    fun provideEditionClassicPaperTrackingDelegate(
        @ApplicationContext context: Context,
        authenticationFlowHelper: AuthenticationFlowHelper,
        authRepository: AuthRepository,
        brand: DpgBrand,
        trackingDelegate: TrackingDelegate,
    ): EditionClassicPaperTrackingDelegate = EditionClassicPaperTrackingDelegateImpl(
        context.resources.getBoolean(R.bool.isTablet),
        authenticationFlowHelper,
        authRepository,
        brand,
        trackingDelegate,
    )

    /**
     * Built from the same inputs as the classic paper delegate, but with its own new
     * TrackingDelegate, so the two papers never share a scope.
     */
    @Provides
    fun provideEditionDigitalPaperTrackingDelegate(
        @ApplicationContext context: Context,
        authenticationFlowHelper: AuthenticationFlowHelper,
        authRepository: AuthRepository,
        brand: DpgBrand,
        trackingDelegate: TrackingDelegate,
    ): EditionDigitalPaperTrackingDelegate = EditionDigitalPaperTrackingDelegateImpl(
        context.resources.getBoolean(R.bool.isTablet),
        authenticationFlowHelper,
        authRepository,
        brand,
        trackingDelegate,
    )

    /**
     * A new digital paper mapper is made around the injected teaser mapper at each injection.
     */
    @Provides
    fun provideDigitalPaperViewDataMapper(teaserViewDataMapper: TeaserViewDataMapper) =
        DigitalPaperViewDataMapper(teaserViewDataMapper)

    /**
     * A new NetworkStateRepositoryImpl is made from the application context at each injection, not
     * shared, and handed to the use case along with the downloads preferences repository.
     */
    @Provides
    fun provideShouldAskUserConsentForLargeFileDownloadUseCase(
        @ApplicationContext context: Context,
        repository: DownloadsPreferencesRepository,
    ) = ShouldAskUserConsentForLargeFileDownloadUseCase(
        NetworkStateRepositoryImpl(ConnectivityManagerWrapper.from(context)),
        repository,
    )
}
