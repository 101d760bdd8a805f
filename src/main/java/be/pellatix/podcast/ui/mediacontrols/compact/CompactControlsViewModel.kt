/*
 * Adds nothing to MediaControlsviewModel beyond passing null to its constructor.
 */
package be.pellatix.podcast.ui.mediacontrols.compact

import be.pellatix.podcast.ui.mediacontrols.MediaControlsviewModel

class CompactControlsViewModel protected constructor() : MediaControlsviewModel(null)
