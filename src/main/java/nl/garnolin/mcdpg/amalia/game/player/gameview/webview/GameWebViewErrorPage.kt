/*
 * Renders the error screen shown in place of the game web view: a title, a network message, a
 * retry button and the error code, stacked from the top and centred horizontally. Colors and fonts
 * come from the game container's composition locals. The only behaviour is handing the caller's
 * onRetry to the button, and the error code is only displayed.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.player.R
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerTypography

@Composable
internal fun GameWebViewErrorPage(
    errorCode: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both values come from whatever the enclosing composition provides for these locals, so
    // restyling the page means changing that provider, not this function.
    val colors = LocalGameContainerColors.current
    val typography = LocalGameContainerTypography.current

    // The caller's modifier is extended with 20 dp padding rather than replaced, so any size or
    // background the caller sets still applies.
    Column(
        modifier = modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier,
            style = typography.errorTitle,
            text = provideString(StringKey.GamePlayer.Error.Title),
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            modifier = Modifier,
            style = typography.errorMessage,
            text = provideString(StringKey.GamePlayer.Error.NetworkMessage),
        )
        Spacer(modifier = Modifier.height(20.dp))
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = colors.errorRetryButton)
        ) {
            // The retry text is resolved once and used both as the icon's accessibility
            // description and as the visible label, so the two always match.
            val retryString = provideString(StringKey.GamePlayer.Error.Retry)
            Icon(
                modifier = Modifier,
                imageVector = ImageVector.vectorResource(id = R.drawable.mcdpg_ic_replay),
                contentDescription = retryString,
                tint = colors.errorRetryButtonText
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                modifier = Modifier,
                style = typography.errorRetry,
                text = retryString,
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The raw errorCode is passed into the string key, so its placement and wording come from
        // the localized string, not from this composable.
        Text(
            modifier = Modifier,
            style = typography.errorCode,
            text = provideString(StringKey.GamePlayer.Error.ErrorCode(errorCode)),
        )
    }
}
