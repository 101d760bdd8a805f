/*
 * Wraps content in a Box filled with the current theme's video background colour. The caller's
 * modifier comes first, so the background sits inside any padding or size it sets.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.video.ui.theme.LocalVideoColors

@Composable
public fun VideoContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier.background(LocalVideoColors.current.background), content = content)
}
