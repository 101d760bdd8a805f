/*
 * Provides the reader's tracking delegate in Hilt's ViewModel component. It is built from app-wide
 * dependencies plus a tablet flag read from resources.
 */
package nl.pellatix.edition.feature.classic.paper.di

import android.content.Context
import be.pellatix.android.news.mobilepa.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.feature.classic.paper.tracking.ClassicPaperTrackingDelegate
import nl.pellatix.edition.feature.classic.paper.tracking.ClassicPaperTrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate
import nl.pellatix.edition.identity.domain.usecase.GetUserIdUseCase
import nl.pellatix.edition.identity.domain.usecase.IsLoggedInUseCase

/** The classic paper reader's tracking, a new delegate (with its own scope) for each reader. */
@Module
@InstallIn(ViewModelComponent::class)
object ClassicPaperModule {

    /**
     * isTablet is read once here, when the delegate is created, so the delegate keeps that value
     * for its lifetime. The other dependencies are passed through in constructor order.
     */
    @Provides
    fun provideClassicPaperTrackingDelegate(
        @ApplicationContext context: Context,
        brand: DpgBrand,
        getUserIdUseCase: GetUserIdUseCase,
        isLoggedInUseCase: IsLoggedInUseCase,
        trackingDelegate: TrackingDelegate,
    ): ClassicPaperTrackingDelegate = ClassicPaperTrackingDelegateImpl(
        context.resources.getBoolean(R.bool.isTablet),
        brand,
        getUserIdUseCase,
        isLoggedInUseCase,
        trackingDelegate,
    )
}
