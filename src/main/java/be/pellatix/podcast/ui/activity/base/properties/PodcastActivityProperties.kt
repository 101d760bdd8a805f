package be.pellatix.podcast.ui.activity.base.properties

/**
 * What the podcast screens and dialogs apply to their toolbar: navigation icon, background colour,
 * title, subtitle and menu (0 for none).
 */
interface PodcastActivityProperties {
    val toolbarNavigationIconRes: Int
    val toolbarBackgroundColorRes: Int
    val toolbarTitle: String?
    val toolbarSubtitle: String?
    val toolbarMenuRes: Int
}
