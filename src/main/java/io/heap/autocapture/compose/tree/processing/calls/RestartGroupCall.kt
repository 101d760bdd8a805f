package io.heap.autocapture.compose.tree.processing.calls

import androidx.compose.runtime.RecomposeScope

/**
 * RestartGroupCall
 *
 * A Call represents a call from the Compose compiler to the Composer.
 */
internal abstract class RestartGroupCall(
    internal val recomposeScope: RecomposeScope
) : ProcessableGroupCall
