/*
 * Picks the label and the theme for the spotlight's call-to-action button from the player state,
 * then draws it with TextCtaButton. Any Started state gets the secondary theme and the continue
 * string. Idle, Stateless and Completed get the primary theme and the play string.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ctabutton.TextCtaButton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState.Stateful
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState.Stateless
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Composable
internal fun PlayButton(
    playerState: PlayerState,
    primaryThemeData: ButtonThemeData,
    secondaryThemeData: ButtonThemeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The when lists every state case, so adding a state to PlayerState makes this a compile error
    // until it is mapped.
    val playButtonData =
        when (playerState) {
            Stateful.Idle,
            is Stateful.Completed,
            Stateless ->
                PlayButtonData(primaryThemeData, StringKey.Destination.Game.PlayGameCta)
            is Stateful.Started ->
                PlayButtonData(secondaryThemeData, StringKey.Destination.Game.ContinueGameCta)
        }

    // The string key is resolved through LocalStringProvider at composition time. The test tag is
    // appended to the caller's modifier, so modifiers passed in are kept.
    TextCtaButton(
        text = LocalStringProvider.current.getString(playButtonData.stringKey),
        buttonThemeData = playButtonData.theme,
        onClick = onClick,
        modifier = modifier.testTag("PlayButton")
    )
}
