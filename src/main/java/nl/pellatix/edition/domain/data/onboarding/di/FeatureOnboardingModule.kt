/*
 * Hilt binding that supplies FeatureOnboardingRepositoryImpl wherever the repository interface is
 * injected, in the app-wide component. The binding sets no scope of its own.
 */
package nl.pellatix.edition.domain.data.onboarding.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import nl.pellatix.edition.domain.data.onboarding.data.FeatureOnboardingRepositoryImpl
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository

@Module
@InstallIn(SingletonComponent::class)
internal interface FeatureOnboardingModule {
    @Binds
    fun bindFeatureOnboardingRepository(impl: FeatureOnboardingRepositoryImpl): FeatureOnboardingRepository
}
