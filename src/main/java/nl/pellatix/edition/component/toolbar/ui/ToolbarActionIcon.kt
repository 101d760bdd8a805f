/*
 * Draws one toolbar action as a clickable icon. The action is mapped to its drawable and
 * accessibility text, then shown in an icon button wrapped for Heap's automatic capture. The click
 * is passed on unchanged.
 */
package nl.pellatix.edition.component.toolbar.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.heap.autocapture.compose.instrumentation.Material3IconButtonHeapWrapper
import nl.pellatix.edition.component.toolbar.ui.ToolbarViewData.ToolbarAction
import nl.pellatix.edition.feature.component.toolbar.R
import nl.pellatix.edition.ui.components.system.dimensions.Size

@Composable
internal fun ToolbarActionIcon(
    action: ToolbarAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The mapping is an exhaustive when over a sealed interface, so a new ToolbarAction fails to
    // compile until it gets an icon here.
    val iconInfo = action.toIconInfo()
    // minimumInteractiveComponentSize keeps the Material minimum touch target even though the icon
    // itself draws at Size.x300.
    Material3IconButtonHeapWrapper(
        onClick = onClick,
        modifier = modifier.minimumInteractiveComponentSize()
    ) {
        // The description comes from a string resource, so screen readers announce the action.
        // Bookmark and Unbookmark have separate texts.
        Icon(
            painterResource(id = iconInfo.iconRes),
            contentDescription = stringResource(id = iconInfo.descriptionRes),
            modifier = Modifier.size(Size.x300)
        )
    }
}

/**
 * Private, so this file is the only place that maps actions to icons.
 */
private fun ToolbarAction.toIconInfo(): ToolbarViewData.Actions.IconInfo = when (this) {
    ToolbarAction.TextToSpeech -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_text_to_speech, R.string.Toolbar_accessibility_textToSpeech)
    ToolbarAction.Bookmark -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_bookmark, R.string.Toolbar_accessibility_bookmark)
    ToolbarAction.Unbookmark -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_unbookmark, R.string.Toolbar_accessibility_unbookmark)
    ToolbarAction.Share -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_share, R.string.Toolbar_accessibility_share)
    ToolbarAction.FontScale -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_font_scale, R.string.Toolbar_accessibility_fontScale)
    ToolbarAction.Overview -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_overview, R.string.Toolbar_accessibility_overview)
    // Guest and user profile share one description and differ only in their drawable.
    ToolbarAction.Profile.ProfileGuest -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_profile_guest, R.string.Toolbar_accessibility_profile)
    ToolbarAction.Profile.ProfileUser -> ToolbarViewData.Actions.IconInfo(R.drawable.toolbar_ic_profile_user, R.string.Toolbar_accessibility_profile)
}
