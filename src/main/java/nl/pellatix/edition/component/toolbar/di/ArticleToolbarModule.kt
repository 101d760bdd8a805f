package nl.pellatix.edition.component.toolbar.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import nl.pellatix.config.core.data.provider.ConfigProvider
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.edition.bookmark.domain.BookmarkOnboardingShownUseCase
import nl.pellatix.edition.bookmark.domain.ShowBookmarkOnboardingUseCase
import nl.pellatix.edition.component.toolbar.ArticleToolbarDelegateImpl
import nl.pellatix.edition.component.toolbar.ArticleToolbarTracker
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingDelegate
import nl.pellatix.edition.component.toolbar.BookmarkOnboardingDelegateImpl
import nl.pellatix.edition.component.toolbar.ToolbarDelegate
import nl.pellatix.edition.feature.component.bookmark.BookmarkDelegate
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase
import nl.pellatix.edition.identity.domain.utils.AuthenticationFlowHelper

/**
 * The article page's toolbar: its delegate, its tracker, and the bookmark onboarding it shows.
 */
@Module
@InstallIn(ViewModelComponent::class)
object ArticleToolbarModule {

    @Provides
    fun provideShowBookmarkOnboardingUseCase(
        authenticationFlowHelper: AuthenticationFlowHelper,
        onboardingUserValuesRepository: OnboardingUserValuesRepository,
    ) = ShowBookmarkOnboardingUseCase(authenticationFlowHelper, onboardingUserValuesRepository)

    @Provides
    fun provideBookmarkOnboardingShownUseCase(onboardingUserValuesRepository: OnboardingUserValuesRepository) =
        BookmarkOnboardingShownUseCase(onboardingUserValuesRepository)

    @Provides
    fun provideBookmarkOnboardingDelegate(
        showBookmarkOnboarding: ShowBookmarkOnboardingUseCase,
        bookmarkOnboardingShown: BookmarkOnboardingShownUseCase,
        isLoggedIn: IsLoggedInUseCase,
    ): BookmarkOnboardingDelegate = BookmarkOnboardingDelegateImpl(showBookmarkOnboarding, bookmarkOnboardingShown, isLoggedIn)

    @Provides
    fun provideArticleToolbarTracker(trackingDelegate: TrackingDelegate, @ApplicationContext context: Context) =
        ArticleToolbarTracker(trackingDelegate, context)

    @Provides
    fun provideToolbarDelegate(
        configProvider: ConfigProvider,
        articleToolbarTracker: ArticleToolbarTracker,
        bookmarkDelegate: BookmarkDelegate,
        bookmarkOnboardingDelegate: BookmarkOnboardingDelegate,
    ): ToolbarDelegate = ArticleToolbarDelegateImpl(configProvider, articleToolbarTracker, bookmarkDelegate, bookmarkOnboardingDelegate)
}
