/*
 * Renders the spotlight block for a game publication: a clickable large icon with a state image,
 * an optional premium label and title, then content chosen by the player's state.
 * GamePublicationSpotlight reads the spotlight and game-item theme data from LocalThemeData and
 * hands the spotlight theme to StateContent, so the theme is read once at the top. StateContent
 * shows either an optional progress line followed by PlayButton, or completion texts. The same
 * onPlayClick lambda is wired to the icon and to the button, and showAsSkeleton reaches the icon,
 * title, texts and button through the skeleton modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState.Stateful
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState.Stateless
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData

@Composable
internal fun GamePublicationSpotlight(
    publication: GamePublicationItem,
    isTitleVisible: Boolean,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val spotlightThemeData = LocalThemeData.current.spotlight
    val gameThemeData = LocalThemeData.current.gameItem

    Column(
        modifier = modifier.testTag("GamePublicationSpotlight"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The state image is half the icon edge: a theme image size of 200 gives a 200.dp square
        // icon and a stateImageSize of 100.dp. The integer division drops a remainder, so 201 also
        // gives 100.dp.
        StateIcon(
            icon = publication.largeIcon,
            playerState = publication.playerState,
            stateImageSize = (spotlightThemeData.image.size / 2).dp,
            modifier = Modifier
                .size(spotlightThemeData.image.size.dp)
                .clickable(onClick = onPlayClick)
                .skeleton(isVisible = showAsSkeleton)
        )

        // The premium label has a fixed 84 by 25 dp size. Unlike the other elements, it does not
        // scale with the theme's image size.
        if (publication.isPremium) {
            Spacer(modifier = Modifier.size(15.dp))

            Image(
                modifier = Modifier.size(84.dp, 25.dp),
                imageVector = ImageVector.vectorResource(id = gameThemeData.premiumLabelRes),
                contentDescription = "Premium Label"
            )
        }

        // Each optional element brings its own 15.dp spacer. This keeps the gaps even whether the
        // label or the title is shown or hidden.
        if (isTitleVisible) {
            Spacer(modifier = Modifier.size(15.dp))
            Text(
                modifier = Modifier.skeleton(isVisible = showAsSkeleton),
                text = publication.name,
                fontSize = 20.sp,
                style = spotlightThemeData.textStyles.title
            )
        }

        StateContent(
            publication = publication,
            spotlightThemeData = spotlightThemeData,
            showAsSkeleton = showAsSkeleton,
            onPlayClick = onPlayClick
        )
    }
}

@Suppress("LongMethod")
@Composable
internal fun StateContent(
    publication: GamePublicationItem,
    spotlightThemeData: SpotlightThemeData,
    showAsSkeleton: Boolean,
    onPlayClick: () -> Unit
) {
    // Binding playerState in the when subject lets the nested is-checks smart cast it. This gives
    // access to startedText and completionText. The branches cover Stateless, Idle, every Started
    // and every Completed, so the when is exhaustive.
    when (val playerState = publication.playerState) {
        Stateless,
        Stateful.Idle,
        is Stateful.Started -> {
            // Only the Progress subtype of Started shows startedText. Other Started subtypes and
            // the idle states go straight to the button.
            if (playerState is Stateful.Started.Progress) {
                Spacer(modifier = Modifier.size(15.dp))
                Text(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp)
                        .skeleton(isVisible = showAsSkeleton),
                    text = playerState.startedText,
                    style = spotlightThemeData.textStyles.subtitle,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.size(15.dp))
            // The button gets publication.playerState, the same value as playerState. PlayButton
            // uses it to pick the primary or the secondary theme and the label.
            PlayButton(
                playerState = publication.playerState,
                primaryThemeData = spotlightThemeData.buttons.primary,
                secondaryThemeData = spotlightThemeData.buttons.secondary,
                onClick = onPlayClick,
                modifier = Modifier.skeleton(isVisible = showAsSkeleton)
            )
        }
        is Stateful.Completed -> {
            // The completed branch shows no PlayButton. Here the icon is the only element wired to
            // onPlayClick.
            Spacer(modifier = Modifier.size(15.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .skeleton(isVisible = showAsSkeleton),
                text = publication.spotlightCompletionText,
                style = spotlightThemeData.textStyles.subtitle,
                textAlign = TextAlign.Center
            )
            // The Result subtype adds a second line under the shared completion text. That line is
            // coloured with the theme's completed game-state colour instead of the subtitle
            // style's own colour.
            if (playerState is Stateful.Completed.Result) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 5.dp)
                        .skeleton(isVisible = showAsSkeleton),
                    text = playerState.completionText,
                    style = spotlightThemeData.textStyles.subtitle,
                    textAlign = TextAlign.Center,
                    color = LocalThemeData.current.gameState.subtitle.colors.completed
                )
            }
        }
    }
}
