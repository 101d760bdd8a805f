/*
 * Draws the footer of an overview content block: a date footer or a podcast footer, each with a
 * bookmark toggle, or nothing at all. Outside previews, the entry point calls the overload that
 * gets the bookmark view model from Hilt, collects the bookmark state for this footer and adds
 * bottom padding. That overload then hands off to the stateless overload, which picks a layout by
 * footer type. BookmarkIcon turns the state into an icon and a label, draws nothing while the
 * state is disabled, and passes the shown state back when tapped.
 */
package nl.pellatix.edition.overview.presentation.blocks.elements.footer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import nl.pellatix.edition.feature.overview.R
import nl.pellatix.edition.overview.presentation.bookmark.OverviewPageBookmarkViewModel
import nl.pellatix.edition.overview.presentation.content.OverviewContentFooterViewData
import nl.pellatix.edition.overview.presentation.content.OverviewContentItemViewData
import nl.pellatix.edition.overview.presentation.content.toTapInteraction
import nl.pellatix.edition.overview.presentation.group.style.OverviewGroupTheme
import nl.pellatix.edition.overview.presentation.screen.OverviewPageInteraction
import nl.pellatix.edition.ui.components.compose.isPreview
import nl.pellatix.edition.ui.components.modifier.clickableWithBounce
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun BlockFooter(
    modifier: Modifier = Modifier,
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    enabled: Boolean = true,
    onInteraction: (OverviewPageInteraction) -> Unit = {}
) {
    // Previews use a fixed bookmark state instead of resolving the view model.
    if (isPreview()) {
        // The stateless overload is called directly here, so no view model is created and the
        // footer-specific bottom padding is not added.
        BlockFooterContent(modifier, data, theme, BookmarkViewState.NotBookmarked("123"), enabled, onBookmarkClick = {}, onInteraction)
    } else {
        // Because no bookmarkState is passed, this call resolves to the overload whose model
        // parameter defaults to hiltViewModel().
        BlockFooterContent(
            modifier = modifier,
            data = data,
            theme = theme,
            enabled = enabled,
            onInteraction = onInteraction,
        )
    }
}

@Composable
internal fun BlockFooterContent(
    modifier: Modifier,
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    model: OverviewPageBookmarkViewModel = hiltViewModel(),
    enabled: Boolean,
    onInteraction: (OverviewPageInteraction) -> Unit = {}
) {
    // The flow is remembered per footer value, so it is rebuilt only when the footer changes.
    // Until it emits, the state is Disabled, which hides the bookmark icon.
    val bookmarkState by remember(data.footer) { model.bookmarkStateFor(data.footer) }.collectAsStateWithLifecycle(
        initialValue = BookmarkViewState.Disabled
    )
    // Date footers get Spacing.x050 of bottom padding, and podcast footers get Spacing.x000.
    val footerModifier = modifier.padding(bottom = data.footer.footerBottomPadding())

    BlockFooterContent(
        modifier = footerModifier,
        data = data,
        theme = theme,
        bookmarkState = bookmarkState,
        enabled = enabled,
        onBookmarkClick = { model.onBookmarkClick(it, data) },
        onInteraction = onInteraction,
    )
}

@Composable
internal fun BlockFooterContent(
    modifier: Modifier,
    data: OverviewContentItemViewData,
    theme: OverviewGroupTheme,
    bookmarkState: BookmarkViewState,
    enabled: Boolean,
    onBookmarkClick: (BookmarkViewState) -> Unit,
    onInteraction: (OverviewPageInteraction) -> Unit = {}
) {
    // The enabled flag only sets showSpacer on the chosen footer. It does not turn off bookmark or
    // tap handling.
    when (val footer = data.footer) {
        is OverviewContentFooterViewData.Date -> {
            DateFooter(
                modifier,
                footer,
                theme.foregroundSecondary(),
                showSpacer = enabled,
                bookmarkAction = { BookmarkIcon(state = bookmarkState, tint = theme.foregroundPrimary(), onClick = onBookmarkClick) }
            )
        }
        is OverviewContentFooterViewData.Podcast -> {
            PodcastFooter(
                modifier,
                footer,
                showSpacer = enabled,
                theme.foregroundSecondary(),
                bookmarkAction = { BookmarkIcon(state = bookmarkState, tint = theme.foregroundPrimary(), onClick = onBookmarkClick) },
                { onInteraction(OverviewPageInteraction.Tap(data.toTapInteraction())) }
            )
        }
        // Nothing is drawn here, so the modifier is unused.
        OverviewContentFooterViewData.None -> Unit
    }
}

/**
 * The when is exhaustive over the footer types, so adding a new type fails to compile until it is
 * given a padding.
 */
internal fun OverviewContentFooterViewData.footerBottomPadding(): Dp {
    return when (this) {
        is OverviewContentFooterViewData.Date -> Spacing.x050
        is OverviewContentFooterViewData.Podcast, OverviewContentFooterViewData.None -> Spacing.x000
    }
}

@Composable
private fun BookmarkIcon(
    modifier: Modifier = Modifier,
    state: BookmarkViewState,
    tint: Color,
    onClick: (BookmarkViewState) -> Unit
) {
    val (icon, icLabel) = when (state) {
        is BookmarkViewState.Bookmarked -> {
            painterResource(id = R.drawable.ic_bookmark_filled) to
                stringResource(id = R.string.TopNavigation_action_unbookmarkButton)
        }
        is BookmarkViewState.NotBookmarked -> {
            painterResource(id = R.drawable.ic_bookmark_empty) to
                stringResource(id = R.string.TopNavigation_action_bookmarkButton)
        }
        // Both values are null, so the let below skips the Icon and leaves no click target.
        BookmarkViewState.Disabled -> null to null
    }
    icon?.let {
        Icon(
            painter = icon,
            contentDescription = icLabel,
            modifier = modifier
                .size(Size.x200)
                .clickableWithBounce(onClick = { onClick(state) })
                .semantics {
                    // The Button role, together with the label that switches between bookmark and
                    // unbookmark, tells accessibility services what a tap will do.
                    role = Role.Button
                },
            tint = tint
        )
    }
}
