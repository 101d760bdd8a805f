/*
 * Provides a listener that ignores every interaction, for callers with nothing to handle.
 */
@file:JvmName("BookmarkOnboardingListenerKt")

package nl.pellatix.edition.component.toolbar

val noOpBookmarkOnboardingListener =  object : BookmarkOnboardingListener {
    override fun onBookmarkOnboardingInteraction(interaction: BookmarkOnboardingInteraction) {}
}
