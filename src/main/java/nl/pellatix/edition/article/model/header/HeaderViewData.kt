package nl.pellatix.edition.article.model.header

import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * An article's header: rows of items, or an image with the other items over it.
 */
sealed class HeaderViewData {
    data class Regular(val blockId: String, val content: List<HeaderViewDataContent>) : HeaderViewData()
    data class Overlay(val image: HeaderImageViewData?, val otherItems: List<HeaderViewDataContent>) : HeaderViewData()
}

/**
 * One section of the header: its items, aligned alike.
 */
data class HeaderViewDataContent(
    val rows: List<HeaderItemContentViewData>,
    val alignment: HeaderItemHorizontalAlignment,
)

enum class HeaderItemHorizontalAlignment { Start, Center, FullWidth }

/**
 * One item of a header section.
 */
abstract class HeaderItemContentViewData

data class HeaderTitleViewData(val text: ViewDataString) : HeaderItemContentViewData()

data class HeaderIntroViewData(val text: ViewDataString) : HeaderItemContentViewData()

data class HeaderImageViewData(val image: ImageViewData) : HeaderItemContentViewData()

/**
 * Whether the reader follows the article's author; None when the author can't be followed.
 */
sealed class HeaderAuthorSubscriptionState {
    data object None : HeaderAuthorSubscriptionState()
    data class NotSubscribed(val id: String) : HeaderAuthorSubscriptionState()
    data class Subscribed(val id: String) : HeaderAuthorSubscriptionState()
}
