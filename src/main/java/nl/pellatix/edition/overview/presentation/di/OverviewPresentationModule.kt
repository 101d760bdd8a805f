/*
 * Wires the overview presentation layer for Hilt at ViewModel scope. Small helpers such as the
 * label, sub-label, media and load-more mappers are built inline from the brand. The content
 * element and content item mappers are bindings that later providers receive as parameters. The
 * content item mapper is built on the element mapper, and the overview mapper and archive
 * pagination delegate both depend on it. No provider carries a scope annotation, so each injection
 * gets a new instance.
 */
package nl.pellatix.edition.overview.presentation.di

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import nl.pellatix.common.DpgBrand
import nl.pellatix.common.resource.AndroidResourceProvider
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.foundation.date.RelativeDateTimeFormatter
import nl.pellatix.edition.identity.domain.repository.AuthRepository
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper
import nl.pellatix.edition.overview.domain.usecase.LoadMoreOverviewArchiveItemsUseCase
import nl.pellatix.edition.overview.presentation.blocks.cardslider.OverviewCardSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.contentslider.compact.OverviewCompactContentSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.contentslider.regular.OverviewContentSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.elements.OverviewFooterContentMapper
import nl.pellatix.edition.overview.presentation.blocks.featured.OverviewFeaturedContentViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.heroheader.OverviewHeroHeaderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.listitem.OverviewListItemViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewArchivePaginationDelegate
import nl.pellatix.edition.overview.presentation.blocks.listitem.loadmore.OverviewArchivePaginationDelegateImpl
import nl.pellatix.edition.overview.presentation.blocks.listitemslider.OverviewListItemSliderViewDataMapper
import nl.pellatix.edition.overview.presentation.blocks.liveblog.OverviewLiveBlogViewDataMapper
import nl.pellatix.edition.overview.presentation.content.OverviewContentElementViewDataMapper
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewDataMapper
import nl.pellatix.edition.overview.presentation.content.OverviewItemContentAccessibilityMapper
import nl.pellatix.edition.overview.presentation.content.OverviewPageDateTimeMapper
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupStyleViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewPageMediaElementViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewPagerViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewViewDataMapper
import nl.pellatix.edition.overview.presentation.mapper.OverviewViewStateMapper
import nl.pellatix.edition.overview.presentation.title.OverviewTitleViewDataMapper
import nl.pellatix.edition.overview.presentation.tracking.OverviewPageAnalyticsTracking
import nl.pellatix.edition.ui.components.label.label.LabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewDataMapper
import nl.pellatix.edition.ui.components.label.sublabel.SubLabelToStyleableViewDataMapper
import nl.pellatix.edition.ui.components.load.LoadMoreViewDataMapper

/**
 * The overview screens' mappers, tracking and pagination, built for the app's brand.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal object OverviewPresentationModule {

    /**
     * Hilt must be able to supply a DpgBrand here and for the other providers. Every
     * brand-dependent helper in this module is built from that one value, so the mappers of a
     * screen all use the same brand.
     */
    @Provides
    fun provideContentElementViewDataMapper(brand: DpgBrand) = OverviewContentElementViewDataMapper(
        brand,
        LabelToStyleableViewDataMapper(brand),
        SubLabelToStyleableViewDataMapper(brand),
        OverviewPageMediaElementViewDataMapper(),
    )

    /**
     * The footer chain is built here: a RelativeDateTimeFormatter feeds
     * OverviewPageDateTimeMapper, which feeds OverviewFooterContentMapper. The element mapper
     * arrives from the provider above rather than being rebuilt.
     */
    @Provides
    fun provideContentItemViewDataMapper(
        brand: DpgBrand,
        premiumLabelViewDataMapper: PremiumLabelViewDataMapper,
        contentElementViewDataMapper: OverviewContentElementViewDataMapper,
    ) = OverviewContentItemViewDataMapper(
        premiumLabelViewDataMapper,
        OverviewFooterContentMapper(brand, OverviewPageDateTimeMapper(brand, RelativeDateTimeFormatter(brand))),
        contentElementViewDataMapper,
        OverviewItemContentAccessibilityMapper(),
    )

    /**
     * Every slider, featured and list mapper shares the one content item mapper passed in. The
     * hero header gets its own label, media and sub-label mappers, in a different order from the
     * element mapper's constructor. The live blog gets its own RelativeDateTimeFormatter, separate
     * from the footer's.
     */
    @Provides
    fun provideOverviewViewDataMapper(
        brand: DpgBrand,
        contentItem: OverviewContentItemViewDataMapper,
        contentElement: OverviewContentElementViewDataMapper,
    ) = OverviewViewDataMapper(
        OverviewCardSliderViewDataMapper(contentItem),
        OverviewContentSliderViewDataMapper(contentItem),
        OverviewCompactContentSliderViewDataMapper(contentItem),
        OverviewFeaturedContentViewDataMapper(contentItem),
        OverviewHeroHeaderViewDataMapper(
            brand,
            LabelToStyleableViewDataMapper(brand),
            OverviewPageMediaElementViewDataMapper(),
            SubLabelToStyleableViewDataMapper(brand),
        ),
        OverviewListItemSliderViewDataMapper(contentItem),
        OverviewListItemViewDataMapper(contentItem, LoadMoreViewDataMapper(brand)),
        OverviewLiveBlogViewDataMapper(brand, contentElement, RelativeDateTimeFormatter(brand)),
        OverviewTitleViewDataMapper(brand),
        OverviewGroupStyleViewDataMapper(brand),
    )

    /**
     * Has no dependencies, so each injection simply gets a fresh mapper.
     */
    @Provides
    fun provideOverviewViewStateMapper() = OverviewViewStateMapper()

    /**
     * Injected into OverviewPagerViewModel, which maps the navigation result with it.
     */
    @Provides
    fun provideOverviewPagerViewDataMapper(brand: DpgBrand) = OverviewPagerViewDataMapper(brand)

    /**
     * The declared return type makes Hilt bind the OverviewArchivePaginationDelegate interface;
     * with the inferred type, only the Impl class would be injectable. Loaded archive items are
     * mapped with the same content item mapper binding that the list item block receives.
     */
    @Provides
    fun provideArchivePaginationDelegate(
        brand: DpgBrand,
        useCase: LoadMoreOverviewArchiveItemsUseCase,
        contentItem: OverviewContentItemViewDataMapper,
    ): OverviewArchivePaginationDelegate =
        OverviewArchivePaginationDelegateImpl(useCase, contentItem, LoadMoreViewDataMapper(brand))

    /**
     * isTablet is read from the application context's resources once, when the tracker is built,
     * and is then passed on as a fixed Boolean.
     */
    @Provides
    fun provideOverviewPageAnalyticsTracking(
        @ApplicationContext context: Context,
        brand: DpgBrand,
        authenticationFlowHelper: AuthenticationFlowHelper,
        authRepository: AuthRepository,
        trackingDelegate: TrackingDelegate,
        resourceProvider: AndroidResourceProvider,
    ) = OverviewPageAnalyticsTracking(
        brand,
        context.resources.getBoolean(R.bool.isTablet),
        authenticationFlowHelper,
        authRepository,
        trackingDelegate,
        resourceProvider,
    )
}
