/*
 * Renders a coloured subtitle for a player's progress on a game publication, or nothing for
 * stateless publications. The public overload maps each PlayerState case to a colour from the
 * theme's game-state subtitle and to a text. That text is either a fixed localized string or one
 * carried by the state. It then hands both to the private overload, which draws a single Text.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun StateSubtitle(
    playerState: GamePublicationItem.PlayerState,
    modifier: Modifier = Modifier
) {
    // Only the colour changes between states; the text style is the same for idle, started and
    // completed.
    val themeSubtitle = LocalThemeData.current.gameState.subtitle
    val strings = LocalStringProvider.current

    when (playerState) {
        // Idle is compared by equality rather than by type, so it is a single value, and it always
        // shows the fixed not-played-yet string.
        GamePublicationItem.PlayerState.Stateful.Idle -> {
            StateSubtitle(
                color = themeSubtitle.colors.idle,
                style = themeSubtitle.textStyle,
                text = strings.getString(StringKey.Destination.Game.NotPlayedYetSubtitle),
                modifier = modifier
            )
        }
        is GamePublicationItem.PlayerState.Stateful.Started -> {
            StateSubtitle(
                color = themeSubtitle.colors.started,
                style = themeSubtitle.textStyle,
                text = when (playerState) {
                    // A started state without progress falls back to the localized paused text; a
                    // Progress state shows its own startedText unchanged.
                    GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress -> strings.getString(StringKey.Destination.Game.PausedSubtitle)
                    is GamePublicationItem.PlayerState.Stateful.Started.Progress -> playerState.startedText
                },
                modifier = modifier
            )
        }
        is GamePublicationItem.PlayerState.Stateful.Completed -> {
            StateSubtitle(
                color = themeSubtitle.colors.completed,
                style = themeSubtitle.textStyle,
                text = when (playerState) {
                    // Same split as for started: with no result the localized completed text is
                    // used, otherwise the state's completionText is shown unchanged.
                    GamePublicationItem.PlayerState.Stateful.Completed.WithoutResult -> strings.getString(StringKey.Destination.Game.CompletedSubtitle)
                    is GamePublicationItem.PlayerState.Stateful.Completed.Result -> playerState.completionText
                },
                modifier = modifier
            )
        }
        // Stateless publications show no subtitle
        GamePublicationItem.PlayerState.Stateless -> Unit
    }
}

/**
 * Shared drawing step for the three visible states, so their colour, style and truncation rules
 * are applied the same way.
 */
@Composable
private fun StateSubtitle(
    color: Color,
    style: TextStyle,
    text: String,
    modifier: Modifier = Modifier
) {
    // Text is limited to two lines and long text ends with an ellipsis instead of growing the
    // layout.
    Text(
        text = text,
        color = color,
        style = style,
        maxLines = 2,
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
    )
}
