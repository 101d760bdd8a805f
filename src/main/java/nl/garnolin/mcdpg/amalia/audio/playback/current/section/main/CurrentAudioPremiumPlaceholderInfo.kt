/*
 * Renders a full-width banner telling the user that the audio is premium, with a bold title above
 * a smaller message, both centered horizontally. Colors come from the current audio theme, and
 * each text carries a test tag so UI tests can locate it.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.playback.current.theme.LocalCurrentAudioTheme
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * Displays a premium placeholder message for a paid audio playback
 *
 * @param modifier A [Modifier] for styling and layout adjustments.
 */
@Composable
internal fun CurrentAudioPremiumPlaceholderInfo(modifier: Modifier = Modifier) {
    // Both texts use the theme's same foreground color, so the pair always contrasts against the
    // same background.
    val colors = LocalCurrentAudioTheme.current.colors
    // Background is applied before padding, so the colored area also covers the 10dp inset around
    // the text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.premiumMessageBackground)
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = provideString(StringKey.Media.Audio.Current.PremiumPlaceholder.Title),
            modifier = Modifier.testTag("PremiumPlaceholderTitle"),
            color = colors.premiumMessageForeground,
            fontSize = 18.sp,
            fontWeight = FontWeight.W700
        )
        // The subtitle's tag differs from the title's so tests can check each line separately.
        Text(
            text = provideString(StringKey.Media.Audio.Current.PremiumPlaceholder.Message),
            modifier = Modifier.testTag("PremiumPlaceholderSubtitle"),
            color = colors.premiumMessageForeground,
            fontSize = 14.sp
        )
    }
}
