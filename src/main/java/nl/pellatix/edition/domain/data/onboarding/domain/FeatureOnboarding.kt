package nl.pellatix.edition.domain.data.onboarding.domain

/**
 * A feature whose one-time onboarding (coachmark) the user has or hasn't seen yet.
 */
enum class FeatureOnboarding {
    Bookmarking,
    TextToSpeech,
    AuthorSubscription,
}
