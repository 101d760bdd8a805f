package nl.pellatix.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the content is drawn as a loading placeholder; placeholders provide [LocalShimmer] true.
 */
object ShimmerConfig {
    val LocalShimmer = staticCompositionLocalOf { false }

    @Composable
    fun isShimmer(): Boolean = LocalShimmer.current
}
