/*
 * Lists the three user events the bookmark onboarding reports: display, close tap and login tap.
 */
package nl.pellatix.edition.component.toolbar

sealed class BookmarkOnboardingInteraction {
    data object Shown : BookmarkOnboardingInteraction()
    data object CloseClick : BookmarkOnboardingInteraction()
    data object LoginClick : BookmarkOnboardingInteraction()
}
