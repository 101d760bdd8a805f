/*
 * Binds the live-blog and onboarding delegate interfaces to their implementations in the ViewModel
 * component. A view model asks for the interface, and Hilt builds the Impl through its injectable
 * constructor.
 */
package nl.pellatix.edition.article.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import nl.pellatix.edition.article.presentation.live.LiveBlogMomentsDelegate
import nl.pellatix.edition.article.presentation.live.LiveBlogMomentsDelegateImpl
import nl.pellatix.edition.article.presentation.ui.onboarding.ArticleFeatureOnboardingDelegate
import nl.pellatix.edition.article.presentation.ui.onboarding.ArticleFeatureOnboardingDelegateImpl

/**
 * The delegates of an article page's view model: its live blog and coachmarks.
 */
@Module
@InstallIn(ViewModelComponent::class)
object ArticlePresentationModule {

    /**
     * Unscoped, so each view model that injects it gets its own delegate.
     */
    @Provides
    fun provideLiveBlogMomentsDelegate(impl: LiveBlogMomentsDelegateImpl): LiveBlogMomentsDelegate = impl

    @Provides
    fun provideArticleFeatureOnboardingDelegate(impl: ArticleFeatureOnboardingDelegateImpl): ArticleFeatureOnboardingDelegate = impl
}
