/*
 * Builds the ad screen shown inside the game view. It shows a header with the game title and an
 * optional thumbnail, then a leading text and a 16:9 ad slot, spaced by weighted spacers.
 * GameAdContainer lays out the column. GameAdPlayer hosts GameAd and maps its GameAdEvent
 * callbacks to GameAdContainerEvent for the caller. It also keeps a local loading flag that shows
 * or hides a spinner overlay. Text and background colors come from LocalGameContainerColors.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.player.data.model.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors

@Composable
internal fun GameAdContainer(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    adType: GameAdType,
    onEvent: (GameAdContainerEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(LocalGameContainerColors.current.adContainerBackground)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The thumbnail and its 40 dp top spacer appear only for portrait games. In other
        // orientations only the title is shown.
        GameInformation(
            title = gameConfig.meta.title,
            thumbnail = gameConfig.meta.thumbnailUrl,
            showIcon = gameConfig.orientation == AmaliaGameConfig.Orientation.Portrait,
        )

        // The weights 1 and 6 split the leftover height. For example, 70 dp left over gives 10 dp
        // here and 60 dp below the player, which keeps the ad near the top.
        Spacer(
            modifier = Modifier.weight(1f),
        )

        GameAdPlayer(
            stateKey = stateKey,
            gameConfig = gameConfig,
            adType = adType,
            onEvent = onEvent,
        )

        Spacer(modifier = Modifier.weight(6f))
    }
}

/**
 * Fills its parent with black so the ad slot is fully covered while loading, with the progress
 * indicator centred.
 */
@Composable
internal fun AdPlayerLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}

@Composable
private fun GameAdPlayer(
    stateKey: String,
    gameConfig: AmaliaGameConfig,
    adType: GameAdType,
    onEvent: (GameAdContainerEvent) -> Unit,
) {
    val adContainerColors = LocalGameContainerColors.current.adContainerText
    // Used as an expression, this when must cover every GameAdType, so a new ad type needs its own
    // leading text key here.
    val adLeadingText = when (adType) {
        GameAdType.Rewarded -> StringKey.Media.Game.RewardedAdLeadingText
        GameAdType.Preroll -> StringKey.Media.Game.PrerollLeadingText
    }.provideString()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = adLeadingText,
            modifier = Modifier.fillMaxWidth(),
            color = adContainerColors,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.size(24.dp))

        // Height follows the width. A 360 dp wide column gives a 202.5 dp tall ad slot.
        Box(
            modifier = Modifier.aspectRatio(16 / 9f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Starts true so the spinner shows before GameAd reports anything. It survives
            // recomposition but resets if this Box leaves composition.
            var isLoading by remember {
                mutableStateOf(true)
            }

            // Keyed on onEvent, so the same lambda instance is reused until the caller passes a
            // new callback. Loading and AdLoaded only toggle the local flag and are not forwarded.
            // Other events are mapped one to one, and an exception is passed along.
            val handler = remember(onEvent) {
                { event: GameAdEvent ->
                    when (event) {
                        is GameAdEvent.AdStarted -> onEvent(GameAdContainerEvent.AdStarted)
                        is GameAdEvent.Completed -> onEvent(GameAdContainerEvent.Completed)
                        is GameAdEvent.Error.Generic -> onEvent(GameAdContainerEvent.Error.Generic)
                        is GameAdEvent.Error.Exception -> onEvent(GameAdContainerEvent.Error.Exception(event.exception))
                        is GameAdEvent.AdLoaded -> isLoading = false
                        is GameAdEvent.Loading -> isLoading = true
                    }
                }
            }

            GameAd(
                stateKey = stateKey,
                gameConfig = gameConfig,
                onEvent = handler,
            )

            // Declared after GameAd inside the same Box, so the loading view is drawn on top of
            // the ad.
            if (isLoading) {
                AdPlayerLoadingView()
            }
        }
    }
}

@Composable
private fun GameInformation(
    title: String,
    thumbnail: String,
    showIcon: Boolean,
) {
    val adContainerColors = LocalGameContainerColors.current.adContainerText

    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showIcon) {
            Spacer(Modifier.size(40.dp))

            UrlImage(
                url = thumbnail,
                modifier = Modifier.size(72.dp),
            )
        }

        Spacer(modifier = Modifier.size(16.dp))
        // The title is always shown, even when the thumbnail is hidden.
        Text(
            text = title,
            color = adContainerColors,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun UrlImage(
    url: String,
    modifier: Modifier = Modifier,
) {
    // The image is decorative, so it has no content description. Crop fills the given size, so a
    // non-square thumbnail is cut to fit the 72 dp square. Crossfade fades the image in once it
    // has loaded.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}
