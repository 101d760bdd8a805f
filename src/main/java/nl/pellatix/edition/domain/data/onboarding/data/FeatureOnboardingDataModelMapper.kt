/*
 * Maps each onboarding feature to its data-layer value one to one. The when has no else branch, so
 * a new enum constant fails compilation until it is mapped here.
 */
package nl.pellatix.edition.domain.data.onboarding.data

import nl.pellatix.edition.domain.data.onboarding.domain.FeatureOnboarding

internal fun FeatureOnboarding.toDataModel(): FeatureOnboardingDataModel = when (this) {
    FeatureOnboarding.Bookmarking -> FeatureOnboardingDataModel.Bookmarking
    FeatureOnboarding.TextToSpeech -> FeatureOnboardingDataModel.TextToSpeech
    FeatureOnboarding.AuthorSubscription -> FeatureOnboardingDataModel.AuthorSubscription
}
