package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

/**
 * Shares Spacing.x100 with the byline paddings but changes independently of them.
 */
@Composable
internal fun Modifier.authorProfilesCenterAlignedContentPadding(): Modifier =
    padding(top = Spacing.x100)
