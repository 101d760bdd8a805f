/*
 * Shows a bordered notice, in the primary foreground colour, in the place where a social-media
 * embed would otherwise be drawn.
 */
package nl.pellatix.edition.article.presentation.ui.body

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Stands where a social-media embed would be while the reader has not consented to social media.
 */
@Composable
internal fun ArticleEmbedNoConsentContent() {
    // Modifier order matters here. The first padding adds space below the box, outside the border.
    // The padding after the border keeps the text away from the border line.
    Text(
        modifier = Modifier
            .padding(bottom = Spacing.x400)
            .fillMaxWidth()
            .border(Size.x0125, AppTheme.colors.foregroundPrimary)
            .padding(Spacing.x200),
        text = stringResource(R.string.Article_embed_noConsent),
        color = AppTheme.colors.foregroundPrimary,
    )
}
