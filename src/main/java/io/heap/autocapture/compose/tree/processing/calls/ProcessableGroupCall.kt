package io.heap.autocapture.compose.tree.processing.calls

import io.heap.autocapture.compose.tree.processing.stack.CompositionStack

/**
 * ProcessableGroupCall
 *
 * A call from the Compose compiler to the Composer, recorded during a composition pass and
 * replayed on the composition stack when the pass ends.
 */
internal interface ProcessableGroupCall {
    fun process(compositionStack: CompositionStack)
}
