package nl.pellatix.edition.component.toolbar.extension

import nl.pellatix.edition.component.toolbar.ui.ToolbarState
import nl.pellatix.edition.navigation.model.ShareEvent
import nl.pellatix.edition.viewdata.RawString

/**
 * An article shares its title with its URL as the message; without either there is nothing to share.
 */
fun ToolbarState.ArticleToolbar.toShareEvent(): ShareEvent {
    val title = shareTitle?.takeIf { it.isNotBlank() } ?: return ShareEvent.Unavailable
    val url = shareUrl?.takeIf { it.isNotBlank() } ?: return ShareEvent.Unavailable
    return ShareEvent.ViewData(shareTitle = RawString(title), shareMessage = RawString(url))
}

fun ToolbarState.ArticleToolbar.isSharable(): Boolean = toShareEvent() is ShareEvent.ViewData
