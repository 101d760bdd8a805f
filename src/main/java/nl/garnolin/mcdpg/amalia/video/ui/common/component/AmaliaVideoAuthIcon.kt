/*
 * Shows the premium icon from the current theme's icon set, only for subscribed content. The size
 * option picks a height, and the width is derived from it so the artwork keeps its proportions.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaIcons
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaIcons

@Composable
fun AmaliaVideoAuthIcon(
    authLevel: AmaliaVideoAuthLevel,
    iconSize: AmaliaVideoAuthIconSize = AmaliaVideoAuthIconSize.LARGE,
    modifier: Modifier = Modifier
) {
    val icons: AmaliaIcons = LocalAmaliaIcons.current

    // The height is fixed per size and the width follows from it. LARGE gives 24 dp high by about
    // 78.7 dp wide (200 × 24 / 61), and SMALL gives 14 dp by about 45.9 dp.
    val height: Dp = when (iconSize) {
        AmaliaVideoAuthIconSize.SMALL -> 14.dp
        AmaliaVideoAuthIconSize.LARGE -> 24.dp
    }

    // Keep the 200:61 aspect ratio of the premium artwork
    val width: Dp = 200.dp * (height / 61.dp)

    // Any other auth level emits nothing, so the caller's modifier takes up no space.
    if (authLevel == AmaliaVideoAuthLevel.SUBSCRIBED) {
        // requiredSize keeps this exact size even when the parent's constraints are tighter.
        Image(
            painter = painterResource(icons.premium),
            contentDescription = provideString(key = StringKey.Common.ContentDescription.Premium),
            modifier = modifier
                .requiredSize(width, height)
        )
    }
}
