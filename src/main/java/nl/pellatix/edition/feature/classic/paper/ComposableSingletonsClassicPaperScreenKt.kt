/*
 * Holds a reusable composable lambda that shows the loading overlay.
 */
package nl.pellatix.edition.feature.classic.paper

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsClassicPaperScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    LoadingOverlay()
  }
}
