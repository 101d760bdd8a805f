/*
 * Contract for the per-feature seen flag: ask whether it is set, or mark it as seen.
 */
package nl.pellatix.edition.domain.data.onboarding.domain

interface FeatureOnboardingRepository {
    suspend fun isOnboarded(featureOnboarding: FeatureOnboarding): Boolean
    suspend fun setOnboarded(featureOnboarding: FeatureOnboarding)
}
