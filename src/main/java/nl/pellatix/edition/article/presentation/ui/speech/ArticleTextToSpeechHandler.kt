/*
 * Turns each text-to-speech event from the article view model into a launch of the audio player
 * activity. Collection runs in a LaunchedEffect keyed on Unit, so it starts once when the handler
 * enters composition. It carries on across recompositions and is cancelled when the handler
 * leaves.
 */
package nl.pellatix.edition.article.presentation.ui.speech

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.player.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.pellatix.edition.article.presentation.ArticleViewModel

@Composable
internal fun ArticleTextToSpeechHandler(
    viewModel: ArticleViewModel,
) {
    // The context is read during composition because LocalContext is a composition local and
    // cannot be read inside the coroutine.
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        // Each event supplies the URN, premium flag and image URL, and its articleUrl becomes the
        // player's share URL.
        viewModel.textToSpeechEvent.collect {
            // Each event opens the audio player with this article as its only item, through the
            // player's sign-in check.
            context.startActivity(
                MCDPGAudioIntentFactory
                    .create()
                    .createArticleAudioMetadataIntent(
                        metadata = MCDPGArticleAudioMetadata(
                            articleUrn = it.articleUrn,
                            isPremium = it.isPremium,
                            shareUrl = it.articleUrl,
                            imageUrl = it.imageUrl,
                        ),
                        playerOpenedInitially = true,
                        playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.ArticleAudioEmbed,
                        includeAuthCheck = true,
                    ),
            )
        }
    }
}
