package nl.pellatix.edition.overview.presentation.blocks.listitem

import androidx.compose.runtime.Composable

/**
 * Shared composable content that renders nothing.
 */
internal object ComposableSingletonsOverviewListItemContentKt {
  /**
   * Stored once, so every use shares the same no-op instance.
   */
  internal val lambda1: @Composable () -> Unit = {}
}
