/*
 * Reads and records, for each feature, whether the user has finished its onboarding, after first
 * mapping the domain feature to its data model. Bookmarking state is kept in the separate
 * onboarding values repository. Text-to-speech and author subscription use boolean flags in user
 * preferences, stored under the constant keys.
 */
package nl.pellatix.edition.domain.data.onboarding.data

import kotlinx.coroutines.flow.firstOrNull
import nl.pellatix.config.onboarding.OnboardingUserValuesRepository
import nl.pellatix.data.datasource.UserPreferencesDataSource
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding
import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboardingRepository
import javax.inject.Inject

internal class FeatureOnboardingRepositoryImpl @Inject constructor(
    private val preferencesStorage: UserPreferencesDataSource,
    private val onboardingUserValuesRepository: OnboardingUserValuesRepository
) : FeatureOnboardingRepository {

    override suspend fun isOnboarded(featureOnboarding: FeatureOnboarding): Boolean {
        // The when is exhaustive over the enum, so adding a feature forces a new branch here and
        // in setOnboarded.
        return when (featureOnboarding.toDataModel()) {
            FeatureOnboardingDataModel.Bookmarking -> {
                onboardingUserValuesRepository.getBookmarkOnboardingWasHandledValue()
            }

            FeatureOnboardingDataModel.TextToSpeech -> {
                getBooleanPref(TEXT_TO_SPEECH_STORE_KEY)
            }

            FeatureOnboardingDataModel.AuthorSubscription -> {
                getBooleanPref(AUTHOR_SUBSCRIPTION_STORE_KEY)
            }
        }
    }

    override suspend fun setOnboarded(featureOnboarding: FeatureOnboarding) {
        return when (featureOnboarding.toDataModel()) {
            FeatureOnboardingDataModel.Bookmarking -> {
                onboardingUserValuesRepository.setBookmarkOnboardingWasHandled()
            }

            FeatureOnboardingDataModel.TextToSpeech -> {
                // Only true is ever written here, so the flag is never cleared by this class.
                preferencesStorage.setBoolean(TEXT_TO_SPEECH_STORE_KEY, true)
            }

            FeatureOnboardingDataModel.AuthorSubscription -> {
                preferencesStorage.setBoolean(AUTHOR_SUBSCRIPTION_STORE_KEY, true)
            }
        }
    }

    /**
     * Takes the first emitted value. If the flow completes without emitting, the key counts as not
     * onboarded (false).
     */
    private suspend fun getBooleanPref(key: String): Boolean =
        preferencesStorage
            .getBoolean(key)
            .firstOrNull() ?: false
}
