package nl.pellatix.edition.component.toolbar.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import nl.pellatix.edition.viewdata.ViewDataColor

/**
 * What the shared [Toolbar] shows: a navigation icon, a title or logo in the centre, the actions on
 * the end, an optional decoration under the bar and its background colour.
 */
data class ToolbarViewData(
    val toolbarNavigation: ToolbarNavigation = ToolbarNavigation.None,
    val content: Content = Content.None,
    val actions: Actions = Actions.None,
    val decoration: Decoration = Decoration.None,
    val backgroundColor: ToolbarBackgroundColor = ToolbarBackgroundColor.Default,
) {
    sealed interface ToolbarNavigation {
        data object Back : ToolbarNavigation
        data object Close : ToolbarNavigation
        data object Search : ToolbarNavigation
        data object None : ToolbarNavigation
    }

    sealed interface Content {
        data class Title(val title: String) : Content
        data class Image(@DrawableRes val drawable: Int) : Content
        data object None : Content
    }

    sealed interface Actions {
        data class Icons(val actions: List<ToolbarAction>) : Actions
        class Custom(val composable: @Composable () -> Unit) : Actions
        data object None : Actions

        data class IconInfo(@DrawableRes val iconRes: Int, @StringRes val descriptionRes: Int)
    }

    sealed interface ToolbarAction {
        data object TextToSpeech : ToolbarAction
        data object Bookmark : ToolbarAction
        data object Unbookmark : ToolbarAction
        data object Share : ToolbarAction
        data object FontScale : ToolbarAction
        data object Overview : ToolbarAction

        sealed interface Profile : ToolbarAction {
            data object ProfileGuest : Profile
            data object ProfileUser : Profile
        }
    }

    sealed interface Decoration {
        /** A line under the bar; a field left null takes the theme's toolbar shadow value. */
        data class Underline(
            val margin: Dp? = null,
            val color: ViewDataColor? = null,
            val thickness: Dp? = null,
        ) : Decoration

        data object None : Decoration
    }

    sealed interface ToolbarBackgroundColor {
        data class Custom(val color: ViewDataColor) : ToolbarBackgroundColor
        data object Default : ToolbarBackgroundColor
    }
}
