// Stand-in for the privacy component's custom consent purposes (the consent platform is not served).
package nl.pellatix.feature.component.privacy.domain.model

enum class CustomPurpose {
    SocialMedia,
}
