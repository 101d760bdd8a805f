/*
 * Adds the same Spacing.x100 top padding as authorBylineContentPadding, but as its own function,
 * so changing one leaves the other as it is.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun Modifier.authorBylineContentPaddingNested(): Modifier = padding(top = Spacing.x100)
