/*
 * Adds a top padding of Spacing.x100 to the modifier chain, on top of any padding the caller
 * already set.
 */
package nl.pellatix.edition.article.presentation.ui.header.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

@Composable
internal fun Modifier.authorBylineContentPadding(): Modifier = padding(top = Spacing.x100)
