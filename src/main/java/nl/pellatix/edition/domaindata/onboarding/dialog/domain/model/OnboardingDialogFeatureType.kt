package nl.pellatix.edition.domaindata.onboarding.dialog.domain.model

/**
 * A feature with an onboarding dialog; [key] is the preference that records it as shown.
 */
enum class OnboardingDialogFeatureType(val key: String) {
    Edition("onboarding_dialog_edition_shown"),
    Undefined("onboarding_dialog_undefined_shown"),
}
