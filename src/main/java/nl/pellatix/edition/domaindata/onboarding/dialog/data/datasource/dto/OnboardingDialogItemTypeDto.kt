/*
 * The onboarding dialog item kinds as the data source names them.
 */
package nl.pellatix.edition.domaindata.onboarding.dialog.data.datasource.dto

enum class OnboardingDialogItemTypeDto {
    Toggle,
    PinchToOverview,
    ArticlePager,
    ArticleTap,
    SwipeToQuickNavigation,
}
