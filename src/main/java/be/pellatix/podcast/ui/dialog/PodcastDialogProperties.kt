/*
 * Dialog properties type that adds nothing to the base activity properties it extends.
 */
package be.pellatix.podcast.ui.dialog

import be.pellatix.podcast.ui.activity.base.properties.PodcastBaseActivityProperties

class PodcastDialogProperties : PodcastBaseActivityProperties()
