package nl.pellatix.edition.overview.presentation.blocks.listitem

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import nl.pellatix.edition.overview.presentation.blocks.elements.EmptyItem

/**
 * Shared list item shown when an overview list block has no content.
 */
internal object ComposableSingletonsOverviewListBlockKt {
  /**
   * Kept as one shared lambda, so every empty list block reuses the same instance.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    EmptyItem(text = "OverviewListBlock is empty")
  }
}
