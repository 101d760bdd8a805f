// The privacy component's custom consent purposes (missing from the tree, written from its callers).
package nl.pellatix.feature.component.privacy.domain.model

enum class CustomPurpose {
    SocialMedia,
}
