/*
 * The onboarding dialog item kinds as the domain layer uses them.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.domain.model

enum class OnboardingDialogItemType {
    Toggle,
    PinchToOverview,
    ArticlePager,
    ArticleTap,
    SwipeToQuickNavigation,
}
