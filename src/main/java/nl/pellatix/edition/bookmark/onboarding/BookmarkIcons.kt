package nl.pellatix.edition.bookmark.onboarding

import androidx.annotation.DrawableRes
import nl.pellatix.edition.feature.bookmark.R
import nl.pellatix.ui.icon.DpgIcons

/** The filled bookmark of the app's icon set (Icons.dpg.bookmark_filled). */
@get:DrawableRes
val DpgIcons.bookmark_filled: Int get() = R.drawable.ic_bookmark_filled
