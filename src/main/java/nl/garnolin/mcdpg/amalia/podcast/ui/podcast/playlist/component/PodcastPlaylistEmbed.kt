/*
 * Shows an embedded podcast playlist. It gets a view model for the slug, collects its state, and
 * passes that state and the view model's event handlers to the content composable inside a
 * screen-reader provider.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaScreenReaderActiveProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * A caller may pass its own model. Otherwise Koin resolves one from the scope returned by
 * AmaliaKoinScopeProvider.get() and hands the slug to it as a parameter.
 */
@Composable
internal fun PodcastPlaylistEmbed(
    slug: PodcastPlaylistSlug,
    modifier: Modifier = Modifier,
    // Keyed by slug so every playlist gets its own view model instance.
    model: PodcastPlaylistEmbedViewModel = koinViewModel(
        key = slug.toString(),
        parameters = { parametersOf(slug) },
        scope = AmaliaKoinScopeProvider.get(),
    ),
) {
    // Because collectAsState is called without an initial value, state must be a StateFlow; each
    // new value recomposes this function.
    val state by model.state.collectAsState()
    AmaliaScreenReaderActiveProvider {
        // The modifier is applied to the content rather than to the provider, and every user
        // action is sent back to the view model through method references.
        PodcastPlaylistEmbedContent(
            state = state,
            onEpisodeClick = model::onEpisodeClick,
            onPlayClick = model::onPlayButtonClick,
            onSeekChange = model::onSeekChange,
            onSeekStop = model::onSeekStop,
            onToggleAbout = model::onToggleAbout,
            modifier = modifier,
        )
    }
}
