/*
 * Draws a centered Material 3 top app bar from a ToolbarViewData description: its background,
 * title content, navigation icon, actions and an optional underline beneath the bar. Toolbar
 * places the bar in a fixed 56dp box and hands each slot to a helper: ToolbarTitle for the
 * content, ToolbarNavigationIcon for the leading button and ToolbarActions for the trailing items.
 * The content overload crossfades between an image, a text title or nothing, and a text title
 * measures its own width so a separator below it can match. Action icons report their window
 * bounds, keyed by action, to the callback read from ToolbarLocals.LocalToolbarActionBounds.
 * Colors fall back to the theme's background and onBackground unless the view data supplies its
 * own.
 */
package nl.pellatix.edition.component.toolbar.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper
import nl.pellatix.common.extensions.isDarkModeEnabled
import nl.pellatix.common.extensions.toDp
import nl.pellatix.edition.feature.component.toolbar.R
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.ui.compose.BrandDecorations
import nl.pellatix.ui.compose.LegacyAppTheme
import nl.pellatix.ui.icon.back_arrow
import nl.pellatix.ui.icon.close_R
import nl.pellatix.ui.icon.search

/**
 * The caller's modifier is chained after the fixed 56dp height on the inner box, not on the outer
 * column, so it never affects the background column or the underline.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Toolbar(
    viewData: ToolbarViewData,
    modifier: Modifier = Modifier,
    onNavigationClick: (ToolbarViewData.ToolbarNavigation) -> Unit = {},
    onActionClick: (ToolbarViewData.ToolbarAction) -> Unit = {},
) {
    // Only a Custom background is resolved through its color() call; every other variant uses the
    // theme background. The same value fills both the column and the bar container so they look
    // like one surface.
    val toolbarBackgroundColor = when (val backgroundColor = viewData.backgroundColor) {
        is ToolbarViewData.ToolbarBackgroundColor.Custom -> backgroundColor.color()
        else -> MaterialTheme.colorScheme.background
    }
    // A single content color is shared by the navigation icon, the title and the action icons.
    val onBackgroundColor = MaterialTheme.colorScheme.onBackground
    Column(
        modifier = Modifier.background(toolbarBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(56.dp)
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            CenterAlignedTopAppBar(
                title = { ToolbarTitle(viewData.content) },
                navigationIcon = {
                    ToolbarNavigationIcon(
                        toolbarNavigation = viewData.toolbarNavigation,
                        onNavigationClick = onNavigationClick,
                    )
                },
                actions = { ToolbarActions(viewData.actions, onActionClick = onActionClick) },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = toolbarBackgroundColor,
                    navigationIconContentColor = onBackgroundColor,
                    titleContentColor = onBackgroundColor,
                    actionIconContentColor = onBackgroundColor
                )
            )
        }

        // The underline sits inside the column below the bar, so it is drawn over the same
        // background color.
        when (val decoration = viewData.decoration) {
            is ToolbarViewData.Decoration.Underline -> {
                // Each null field falls back to its theme value on its own. For example, thickness
                // 2.dp with a null margin and color gives a 2dp onBackground line inset by
                // toolbarShadowPadding.
                val horizontalPadding =
                    decoration.margin ?: LegacyAppTheme.decorations.toolbarShadowPadding
                val height = decoration.thickness ?: LegacyAppTheme.decorations.toolbarShadow
                val color = decoration.color?.invoke() ?: MaterialTheme.colorScheme.onBackground
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding)
                        .height(height)
                        .background(color)
                )
            }

            ToolbarViewData.Decoration.None -> Unit
        }
    }
}

@Composable
private fun ToolbarActions(
    actions: ToolbarViewData.Actions,
    onActionClick: (ToolbarViewData.ToolbarAction) -> Unit,
) {
    // The bounds callback is read from the composition local once and captured by every icon's
    // positioning lambda.
    val setToolbarActionBounds =
        ToolbarLocals.LocalToolbarActionBounds.current

    when (actions) {
        is ToolbarViewData.Actions.Icons -> {
            // Each icon reports its window bounds, keyed by its action, whenever its global
            // position may have changed, so the receiver can get repeated updates for the same
            // action.
            actions.actions.forEach { action ->
                ToolbarActionIcon(
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        setToolbarActionBounds(action, coordinates.boundsInWindow())
                    },
                    action = action,
                    onClick = { onActionClick(action) }
                )
            }
        }

        is ToolbarViewData.Actions.Custom -> actions.composable()
        // None leaves the actions slot empty.
        ToolbarViewData.Actions.None -> Unit
    }
}

@Suppress("MagicNumber")
@Composable
internal fun ToolbarTitle(text: AnnotatedString) {
    // This state keeps track of the width of the title text, which needs to be exactly the
    // same size of the underTitleSeparator
    val underTitleSeparatorWidth = remember { mutableIntStateOf(0) }

    // A polite live region lets accessibility services announce a new title without interrupting
    // current speech.
    Column(
        modifier = Modifier
            .semantics {
                liveRegion = LiveRegionMode.Polite
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = BrandDecorations.toolbarTextModifier(text),
            modifier = Modifier
                .padding(
                    horizontal = 16.dp
                )
                .onSizeChanged {
                    // onSizeChanged sits inside the padding, so the pixel width it reports
                    // excludes the 16dp on each side. The Int from toDp is stored and later read
                    // back as dp.
                    val currentSize = it.width.toDp()
                    underTitleSeparatorWidth.intValue = currentSize
                },
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            lineHeight = LegacyAppTheme.typography.toolbarTypography.toolbarTextStyle.lineHeight,
            style = LegacyAppTheme.typography.toolbarTypography.toolbarTextStyle,
        )

        // The state starts at 0, so the separator appears only after the first measurement reports
        // a positive width. An empty title that measures zero wide never shows one.
        if (underTitleSeparatorWidth.intValue > 0) {
            // A theme thickness of zero turns the separator off entirely.
            if (LegacyAppTheme.decorations.underTitleSeparatorThickness.value > 0.0) {
                // Because width comes before fillMaxWidth, the measured title width fixes the size
                // and fillMaxWidth cannot widen it.
                Box(
                    Modifier
                        .width(underTitleSeparatorWidth.intValue.dp)
                        .height(LegacyAppTheme.decorations.underTitleSeparatorThickness)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.onBackground)
                )
            }
        }
    }
}

@Composable
private fun ToolbarNavigationIcon(
    toolbarNavigation: ToolbarViewData.ToolbarNavigation,
    onNavigationClick: (ToolbarViewData.ToolbarNavigation) -> Unit,
) {
    // A null result for None skips the button, leaving the navigation slot empty.
    val iconInfo = getToolbarIconInfo(toolbarNavigation = toolbarNavigation)
    iconInfo?.let {
        Material3IconButtonHeapWrapper(
            onClick = { onNavigationClick(toolbarNavigation) },
            modifier = Modifier.minimumInteractiveComponentSize()
        ) {
            Icon(
                painterResource(id = it.iconRes),
                contentDescription = stringResource(id = it.descriptionRes),
                modifier = Modifier.size(Size.x300)
            )
        }
    }
}

/**
 * Maps each navigation variant to a drawable and an accessibility string; None maps to null, and
 * callers treat null as no button.
 */
@Composable
internal fun getToolbarIconInfo(toolbarNavigation: ToolbarViewData.ToolbarNavigation): ToolbarViewData.Actions.IconInfo? {
    return when (toolbarNavigation) {
        ToolbarViewData.ToolbarNavigation.Back -> ToolbarViewData.Actions.IconInfo(
            iconRes = Icons.back_arrow,
            descriptionRes = R.string.Accessibility_backButton
        )

        ToolbarViewData.ToolbarNavigation.Close -> ToolbarViewData.Actions.IconInfo(
            iconRes = Icons.close_R,
            descriptionRes = R.string.accessibilityIdentifier_closeButton
        )

        ToolbarViewData.ToolbarNavigation.Search -> ToolbarViewData.Actions.IconInfo(
            iconRes = Icons.search,
            descriptionRes = R.string.Search_accessibility_searchButton
        )

        ToolbarViewData.ToolbarNavigation.None -> null
    }
}

/**
 * This private overload takes Content and is chosen over the AnnotatedString version by the
 * argument type.
 */
@Composable
private fun ToolbarTitle(content: ToolbarViewData.Content) {
    // Crossfade keys on content equality and fades between old and new content over 200ms. The
    // lambda must switch on it, the state being drawn, so the outgoing content still renders
    // during the fade.
    Crossfade(
        targetState = content,
        animationSpec = tween(durationMillis = 200),
        label = "cross fade article toolbar content"
    ) {
        when (it) {
            is ToolbarViewData.Content.Image -> ToolbarImage(it.drawable)
            is ToolbarViewData.Content.Title -> ToolbarTitle(AnnotatedString(it.title))
            // None renders nothing, so fading to None fades the previous title out.
            ToolbarViewData.Content.None -> Unit
        }
    }
}

@Composable
internal fun ToolbarImage(
    @DrawableRes imageRes: Int,
) {
    // In dark mode the image is tinted with onBackground to stay visible on the dark background;
    // otherwise it is drawn with its own colors.
    val colorFilter = when {
        isDarkModeEnabled() -> ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        else -> null
    }

    // The image has no content description, so accessibility services skip it.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = null,
        modifier = with(BrandDecorations) { Modifier.toolbarImageContentModifier() },
        colorFilter = colorFilter
    )
}
