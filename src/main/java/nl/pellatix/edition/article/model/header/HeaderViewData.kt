package nl.pellatix.edition.article.model.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import nl.pellatix.edition.article.model.body.ImageViewData
import nl.pellatix.edition.ui.components.label.premium.PremiumLabelViewData
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.ResponsiveDimension
import nl.pellatix.edition.ui.components.system.ResponsiveSpacing
import nl.pellatix.edition.ui.components.system.ResponsiveTextStyle
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.widget.coachmark.CoachmarkViewData
import nl.pellatix.edition.viewdata.ViewDataColor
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

/**
 * The title in its brand style, at most [maxWidth] wide inside a box as wide as the header image;
 * [labelOverwrite] replaces the theme's text colour (a title over an image).
 */
data class HeaderTitleViewData(
    val text: ViewDataString,
    val textStyleData: ResponsiveTextStyle,
    val bottomDivider: Boolean,
    val bottomSpacing: ResponsiveSpacing,
    val headerImageWidth: ResponsiveDimension,
    val maxWidth: ResponsiveDimension,
    val alignment: TextAlign,
    val labelOverwrite: ViewDataColor?,
) : HeaderItemContentViewData() {
    val containerWidth: ResponsiveDimension get() = headerImageWidth
    val textStyle: ResponsiveTextStyle get() = textStyleData
    val textAlign: TextAlign get() = alignment

    @Composable
    fun foregroundColor(): Color = labelOverwrite?.invoke() ?: AppTheme.colors.foregroundPrimary
}

/** The label above the title (its section or kind). */
data class HeaderSubLabelViewData(val text: StyleableViewDataString) : HeaderItemContentViewData()

/** The premium badge of paid articles. */
data class HeaderPremiumLabelViewData(val viewData: PremiumLabelViewData) : HeaderItemContentViewData()

/** Empty room of [height] between header sections. */
data class HeaderSpacerViewData(val height: ResponsiveSpacing) : HeaderItemContentViewData()

/** The banner over advertorial and partner articles that says what they are. */
data class HeaderInfoBannerViewData(val text: StyleableViewDataString) : HeaderItemContentViewData()

/** One author in the byline; a blank [urlPath] means the author has no page. */
data class AuthorNameViewData(val authorName: StyleableViewDataString, val urlPath: String)

sealed class AuthorSubscriptionCoachmarkState {
    data object Hide : AuthorSubscriptionCoachmarkState()
    data class Show(val coachmarkViewData: CoachmarkViewData) : AuthorSubscriptionCoachmarkState()
}

/**
 * The follow button of the byline's author and its coachmark. With no followable author
 * ([hasSubscriptionButtonTemporarilyHidden]) the names and the date take the room of the button
 * as padding.
 */
data class HeaderAuthorSubscriptionViewData(
    val authorName: StyleableViewDataString?,
    val headerAuthorSubscriptionState: HeaderAuthorSubscriptionState,
    val authorSubscriptionCoachmarkState: AuthorSubscriptionCoachmarkState,
    val hasSubscriptionButtonTemporarilyHidden: Boolean,
    val isAuthorSubscriptionButtonVisible: Boolean,
) {
    val subscriptionState: HeaderAuthorSubscriptionState get() = headerAuthorSubscriptionState
    val shouldAddPaddingForAuthor: Boolean get() = hasSubscriptionButtonTemporarilyHidden
    val shouldAddPaddingForDateTimeContent: Boolean get() = !isAuthorSubscriptionButtonVisible
}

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
