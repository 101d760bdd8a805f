package nl.pellatix.edition.ui.feed

import androidx.annotation.StringRes
import nl.pellatix.edition.R
import nl.pellatix.edition.navigation.FeedType

/**
 * The title a feed screen shows: a section's or list's own title; the home feed shows the logo.
 */
val FeedType.title: String?
    get() = when (this) {
        is FeedType.FeedSection -> title
        is FeedType.FeedList -> title
        else -> null
    }

/**
 * The title of a tab's own feed other than home.
 */
@get:StringRes
val FeedType.titleResourceId: Int?
    get() = when (this) {
        FeedType.JustIn -> R.string.LiveViewer_justIn_title
        FeedType.Popular -> R.string.LiveViewer_popular_title
        FeedType.Specials -> R.string.LiveViewer_specials_title
        FeedType.TvGuide -> R.string.LiveViewer_tvGuide_title
        else -> null
    }
