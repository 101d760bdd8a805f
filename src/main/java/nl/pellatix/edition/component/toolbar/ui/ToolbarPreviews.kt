/*
 * Draws the middle slot of a toolbar from its content type, and gives a light and dark preview of
 * a full toolbar with a close button, a logo and three icon actions.
 */
package nl.pellatix.edition.component.toolbar.ui

import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.PreviewLightDark
import nl.pellatix.ui.icon.Dpg

@Composable
internal fun ToolbarContentSlot(state: ToolbarViewData.Content) {
    // The title string is wrapped in an AnnotatedString before ToolbarTitle draws it, and an image
    // is drawn from its drawable reference.
    when (state) {
        is ToolbarViewData.Content.Title -> ToolbarTitle(text = AnnotatedString(state.title))
        is ToolbarViewData.Content.Image -> {
            ToolbarImage(imageRes = state.drawable)
        }
        // None leaves the slot empty.
        ToolbarViewData.Content.None -> {}
    }
}

@Composable
@PreviewLightDark
internal fun ToolbarPreview() {
    // The preview passes no click handlers, so it shows only the layout.
    Toolbar(
        viewData = ToolbarViewData(
            toolbarNavigation = ToolbarViewData.ToolbarNavigation.Close,
            content = ToolbarViewData.Content.Image(Icons.Dpg.logo.logoLargeDrawable),
            actions = ToolbarViewData.Actions.Icons(
                actions = listOf(
                    ToolbarViewData.ToolbarAction.TextToSpeech,
                    ToolbarViewData.ToolbarAction.Bookmark,
                    ToolbarViewData.ToolbarAction.Share
                )
            )
        ),
    )
}
