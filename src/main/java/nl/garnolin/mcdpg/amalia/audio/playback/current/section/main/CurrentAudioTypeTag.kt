/*
 * Shows an icon for the current audio's type tag, mapping Premium and Live to the caller's
 * drawable resources and to a matching string key for the description, and drawing nothing for
 * None. When the tag changes, the old and new icons cross-fade inside a fixed-height box.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioTypeTag
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

@Composable
internal fun CurrentAudioTypeTag(
    typeTag: CurrentAudioTypeTag,
    premiumIconRes: Int,
    liveIconRes: Int,
    modifier: Modifier = Modifier
) {
    val icon: Int? = when (typeTag) {
        CurrentAudioTypeTag.Premium -> premiumIconRes
        CurrentAudioTypeTag.Live -> liveIconRes
        CurrentAudioTypeTag.None -> null
    }

    // Premium uses a content-description key and Live uses a playback label key; None gives null,
    // which is what stops the image from being drawn.
    val key: StringKey? = when (typeTag) {
        CurrentAudioTypeTag.Premium -> StringKey.Common.ContentDescription.Premium
        CurrentAudioTypeTag.Live -> StringKey.Media.Playback.Live
        CurrentAudioTypeTag.None -> null
    }

    // The 15dp height stays in place even when no icon is shown.
    Box(
        modifier = modifier.height(15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the icon is animated, while the key comes from the current tag, so an outgoing icon
        // shows the new tag's description, and when the new tag is None the outgoing icon is not
        // drawn.
        Crossfade(targetState = icon, label = "TypeTag icon") { currentIcon: Int? ->
            if (currentIcon != null && key != null) {
                Image(
                    painter = painterResource(currentIcon),
                    contentDescription = provideString(key)
                )
            }
        }
    }
}
