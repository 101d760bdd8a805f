/*
 * Keeps a composable lambda that renders the article podcast mini player host with no arguments.
 */
package nl.pellatix.edition.ui.menu.feedback

import androidx.compose.runtime.Composable
import nl.pellatix.edition.article.presentation.ui.body.ArticlePodcastMiniPlayerHost

@Suppress("ktlint:standard:property-naming")
internal val lambda1Stub =
    @Composable {
        ArticlePodcastMiniPlayerHost()
    }
