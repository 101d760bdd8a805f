/*
 * Defines the preference keys and the data-layer feature list whose onboarding state gets stored.
 */
package nl.pellatix.edition.domain.data.onboarding.data

const val AUTHOR_SUBSCRIPTION_STORE_KEY = "author_subscription_coachmark_key"
const val TEXT_TO_SPEECH_STORE_KEY = "text_to_speech_onboarding"

internal enum class FeatureOnboardingDataModel {
    Bookmarking,
    TextToSpeech,
    AuthorSubscription
}
