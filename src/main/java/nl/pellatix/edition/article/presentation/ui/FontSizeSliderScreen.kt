/*
 * Shows the article font size slider row, but only while the view state is Visible. Each drag goes
 * straight to the Hilt-provided ArticlePagerViewModel through onFontArticleScaleUpdated. The
 * slider's position comes back in as the fontScale parameter, so the thumb shows whatever the
 * caller passes and keeps no state of its own. The close button first hands the current scale to
 * the FontScaleListener, then sends OnCloseFontScaleView through onPagerInteraction.
 */
package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.article.presentation.ArticlePagerViewModel
import nl.pellatix.edition.article.presentation.interaction.ArticlePagerInteraction
import nl.pellatix.edition.article.presentation.ui.fontscale.FontScaleListener
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.dimensions.Spacing
import nl.pellatix.edition.ui.components.widget.fontscale.FontScaleViewState

/**
 * The article font size slider under the toolbar, while it is open: each move stores the scale,
 * and closing it tells the page in view the scale chosen.
 */
@Composable
internal fun FontSizeSliderScreen(
    fontScaleListener: FontScaleListener,
    fontScaleViewState: FontScaleViewState,
    fontScale: Float,
    onPagerInteraction: (ArticlePagerInteraction) -> Unit,
    viewModel: ArticlePagerViewModel = hiltViewModel(),
) {
    // Any state other than Visible returns before the Row, so the screen draws nothing and takes
    // no space.
    if (fontScaleViewState != FontScaleViewState.Visible) return
    Row(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.backgroundPrimary).padding(horizontal = Spacing.x200),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The range runs from 0.8 to 2.25 times the base size. The value is the passed fontScale,
        // so a drag shows on screen only after the updated scale flows back in as a new fontScale.
        Slider(
            modifier = Modifier.weight(1f),
            value = fontScale,
            onValueChange = { viewModel.onFontArticleScaleUpdated(it) },
            valueRange = 0.8f..2.25f,
        )
        // The listener gets the fontScale of this composition, which is the last scale that came
        // back in. It is called before the pager is told to close the view.
        TextButton(
            onClick = {
                fontScaleListener.onFontScaleViewDismissed(fontScale)
                onPagerInteraction(ArticlePagerInteraction.OnCloseFontScaleView)
            },
        ) { Text(stringResource(R.string.ImageGallery_close)) }
    }
}
