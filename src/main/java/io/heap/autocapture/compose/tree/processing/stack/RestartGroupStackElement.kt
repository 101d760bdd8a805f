package io.heap.autocapture.compose.tree.processing.stack

import androidx.compose.runtime.RecomposeScope

import io.heap.autocapture.compose.tree.interfaces.ShadowComposition

/**
 * RestartGroupStackElement
 *
 * Represents a RestartGroup in the group structure of the composition invoked from the composable
 * function matching the name "className"."methodName"
 *
 */
internal class RestartGroupStackElement(
    val recomposeScope: RecomposeScope,
    val className: String?,
    val methodName: String?,
    val text: String?,
    val contentDescription: String?,
    val heapRedactSetting: Boolean?,
    val key: Int,
    val isLambda: Boolean,
    shadowComposition: ShadowComposition
) : SkippableGroupStackElement(
    shadowComposition.treeNodeForRecomposeScope(recomposeScope)?.size ?: 0
)
