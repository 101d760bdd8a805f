/*
 * Shows an embed's content in a web view inside a full-width column, followed by a bottom spacer
 * sized by the window width. Link clicks from the web view go straight to the caller's
 * onLinkClick. The column stacks both from the top and aligns them to the start edge.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import nl.pellatix.edition.article.model.body.EmbedViewData
import nl.pellatix.edition.embed.webview.ui.EmbedWebView
import nl.pellatix.edition.ui.components.screensize.isLarge
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.WindowSize
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
fun ArticleDefaultEmbedContent(
    embed: EmbedViewData.DefaultEmbedViewData,
    onLinkClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmbedWebView(embed.content, onLinkClick = onLinkClick)
        // Sits inside the column, so the gap lands directly under the web view; large widths get
        // x500 and all others x400, the same as the answer spacer.
        ArticleDefaultEmbedContentBottomSpacer(AppTheme.size)
    }
}

@Composable
fun ArticleDefaultEmbedContentBottomSpacer(windowSize: WindowSize) {
    Spacer(
        modifier = Modifier.height(
            when {
                windowSize.width.isLarge -> Spacing.x500
                else -> Spacing.x400
            }
        )
    )
}
