/*
 * Wires the onboarding dialog's data and presentation layers in the singleton component. One
 * repository sits over a local preferences source and a DTO mapper, two use cases sit on top of
 * it, and there is also the view data mapper and the tracking delegate. None of these providers is
 * scoped, so Hilt builds a new object on every injection, but every repository reads the same
 * preferences file.
 */
package nl.pellatix.edition.feature.component.onboarding.dialog.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.domaindata.onboarding.dialog.data.converters.OnboardingDialogItemDtoMapper
import nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.local.OnboardingDialogLocalSourceImpl
import nl.pellatix.edition.domaindata.onboarding.dialog.data.repository.OnboardingDialogRepositoryImpl
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.repository.OnboardingDialogRepository
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.GetOnboardingDialogItemsUseCase
import nl.pellatix.edition.domaindata.onboarding.dialog.domain.usecase.MarkOnboardingFeatureAsShownUseCase
import nl.pellatix.edition.feature.component.onboarding.dialog.converter.OnboardingDialogItemViewDataMapper
import nl.pellatix.edition.feature.component.onboarding.dialog.converter.OnboardingDialogViewDataMapper
import nl.pellatix.edition.feature.component.onboarding.dialog.tracking.OnboardingDialogTrackingDelegate
import nl.pellatix.edition.feature.component.onboarding.dialog.tracking.OnboardingDialogTrackingDelegateImpl
import nl.pellatix.edition.feature.component.tracking.domain.TrackingDelegate

/**
 * The feature onboarding dialog: its pages come from a local source that remembers, per feature,
 * in shared preferences that they were shown.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object OnboardingDialogModule {

    /**
     * The file name "onboarding_dialog" is where the shown flags are stored; a new name would read
     * a fresh, empty file. MODE_PRIVATE limits the file to this app.
     */
    @Provides
    fun provideOnboardingDialogRepository(@ApplicationContext context: Context): OnboardingDialogRepository =
        OnboardingDialogRepositoryImpl(
            OnboardingDialogLocalSourceImpl(context.getSharedPreferences("onboarding_dialog", Context.MODE_PRIVATE)),
            OnboardingDialogItemDtoMapper(),
        )

    /**
     * Gets the repository from the provider above, as a new instance because it is unscoped.
     */
    @Provides
    fun provideGetOnboardingDialogItemsUseCase(repository: OnboardingDialogRepository) =
        GetOnboardingDialogItemsUseCase(repository)

    /**
     * Uses the same preferences file as the fetch use case, so a feature marked here as shown is
     * seen by later fetches.
     */
    @Provides
    fun provideMarkOnboardingFeatureAsShownUseCase(repository: OnboardingDialogRepository) =
        MarkOnboardingFeatureAsShownUseCase(repository)

    /**
     * The brand goes to both the dialog mapper and the item mapper passed into it, so buttons and
     * pages are styled for the same brand.
     */
    @Provides
    fun provideOnboardingDialogViewDataMapper(brand: DpgBrand) =
        OnboardingDialogViewDataMapper(brand, OnboardingDialogItemViewDataMapper(brand))

    /**
     * Sends the dialog's events through the app-wide TrackingDelegate.
     */
    @Provides
    fun provideOnboardingDialogTrackingDelegate(trackingDelegate: TrackingDelegate): OnboardingDialogTrackingDelegate =
        OnboardingDialogTrackingDelegateImpl(trackingDelegate)
}
