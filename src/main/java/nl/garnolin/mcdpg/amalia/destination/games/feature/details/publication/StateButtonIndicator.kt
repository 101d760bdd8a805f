/*
 * Turns a publication's player state into a call-to-action pill. Idle and stateless states get the
 * play label with the primary style, started gets the continue label with the secondary style, and
 * completed draws nothing. The first overload reads the cta theme from LocalThemeData and passes
 * the chosen style and string key to the second overload. The second builds a bordered, rounded
 * Surface and looks up the label through LocalStringProvider, applying the theme's capitalisation
 * rule to it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

@Composable
internal fun StateButtonIndicator(
    playerState: GamePublicationItem.PlayerState,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
): Unit = with(LocalThemeData.current.cta) {
    // The when covers every listed subtype; Completed yields Unit, so no button is emitted and it
    // takes up no layout space.
    when (playerState) {
        is GamePublicationItem.PlayerState.Stateful.Idle -> StateButtonIndicator(
            data = primary,
            key = StringKey.Destination.Game.PlayGameCta,
            showAsSkeleton = showAsSkeleton,
            style = textStyle,
            modifier = modifier
        )

        is GamePublicationItem.PlayerState.Stateless -> StateButtonIndicator(
            data = primary,
            key = StringKey.Destination.Game.PlayGameCta,
            showAsSkeleton = showAsSkeleton,
            style = textStyle,
            modifier = modifier
        )

        is GamePublicationItem.PlayerState.Stateful.Started -> StateButtonIndicator(
            data = secondary,
            key = StringKey.Destination.Game.ContinueGameCta,
            showAsSkeleton = showAsSkeleton,
            style = textStyle,
            modifier = modifier
        )

        is GamePublicationItem.PlayerState.Stateful.Completed -> Unit
    }
}

/**
 * Draws from an explicit ButtonThemeData and string key, so a caller can choose a style without
 * going through a player state.
 */
@Composable
internal fun StateButtonIndicator(
    data: ButtonThemeData,
    key: StringKey,
    showAsSkeleton: Boolean,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    val backgroundColor = data.colors.background
    // The border is always 1 dp wide; only its colour comes from the theme.
    val border = BorderStroke(1.dp, data.colors.border)
    // The theme's corner radius is a plain number read as dp, so 8 gives an 8 dp radius on all
    // four corners.
    val cornerRadius = data.cornerRadius.dp
    val shape = RoundedCornerShape(cornerRadius)

    Surface(
        shape = shape,
        color = backgroundColor,
        border = border,
        modifier = modifier
            .skeleton(isVisible = showAsSkeleton)
    ) {
        val text = run {
            val text = LocalStringProvider.current.getString(key)
            when (data.capitalisation) {
                // Kotlin's uppercase() is locale-invariant, so "Play" becomes "PLAY" whatever the
                // device language.
                ButtonThemeData.Capitalisation.AllCaps -> text.uppercase()
                ButtonThemeData.Capitalisation.NoTransformation -> text
            }
        }
        Text(
            text = text,
            color = data.colors.label,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
            style = style
        )
    }
}
