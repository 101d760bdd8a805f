/*
 * Callback through which the onboarding reports each interaction to its owner.
 */
package nl.pellatix.edition.component.toolbar

interface BookmarkOnboardingListener {
    fun onBookmarkOnboardingInteraction(interaction: BookmarkOnboardingInteraction)
}
