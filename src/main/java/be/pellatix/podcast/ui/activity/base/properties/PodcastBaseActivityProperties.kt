package be.pellatix.podcast.ui.activity.base.properties

import be.pellatix.podcast.R

/**
 * The toolbar of the podcast screens by default: a close icon on a transparent bar, no titles, no
 * menu.
 */
open class PodcastBaseActivityProperties : PodcastActivityProperties {
    override val toolbarNavigationIconRes: Int = R.drawable.ic_notification_close
    override val toolbarBackgroundColorRes: Int = R.color.transparent
    override val toolbarTitle: String? = null
    override val toolbarSubtitle: String? = null
    override val toolbarMenuRes: Int = 0
}
