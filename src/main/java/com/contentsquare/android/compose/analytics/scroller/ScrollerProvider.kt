/*
 * Finds a vertically scrollable node in a semantics tree and wraps it as a ComposeScroller. The
 * nodes under the last gesture position are searched first, deepest first. If that finds nothing,
 * a depth-first search runs from the root. For each candidate, createScroller chooses between a
 * lazy scroller and a plain one. ViewNodeProcessor uses the same lazy-modifier check.
 */
package com.contentsquare.android.compose.analytics.scroller

import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ModifierInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

import com.contentsquare.android.compose.ComposeTreeWalker
import com.contentsquare.android.compose.analytics.scroller.verticalscroller.VerticalLazyScroller
import com.contentsquare.android.compose.analytics.scroller.verticalscroller.VerticalScroller
import com.contentsquare.android.compose.utils.toUiNode
import com.contentsquare.android.core.communication.compose.ComposeScroller
import com.contentsquare.android.core.utils.reversedList

/**
 * A null gesture position skips straight to the tree search, which also runs when no node under
 * the position is scrollable.
 */
internal fun findComposeScroller(rootNode: SemanticsNode, gestureLastPosition: Offset?): ComposeScroller? {
    return createScrollerFromLastInteraction(rootNode, gestureLastPosition)
        ?: findComposeScrollerFromNode(rootNode)
}

/**
 * Pre-order search: the node itself is checked before its children, and the first child subtree
 * that yields a scroller wins.
 */
internal fun findComposeScrollerFromNode(node: SemanticsNode): ComposeScroller? {
    return createScroller(node)
        ?: node.children.firstNotNullOfOrNull {
            findComposeScrollerFromNode(it)
        }
}

internal fun createScrollerFromLastInteraction(rootNode: SemanticsNode, gestureLastPosition: Offset?): ComposeScroller? {
    return gestureLastPosition?.let { position ->
        val composeTreeWalker = ComposeTreeWalker()
        val nodesAtPosition = composeTreeWalker.getNodesPath(rootNode.toUiNode(), position)

        // Find the last scrollable node in the tree (nodes path traversed bottom-up)
        nodesAtPosition.reversedList().asSequence()
            .mapNotNull { it.semanticsNode }
            .firstNotNullOfOrNull {
                // Path entries without a semantics node are dropped, and the sequence stops at the
                // first node that yields a scroller.
                createScroller(it)
            }
    }
}

internal fun createScroller(node: SemanticsNode): ComposeScroller? {
    val scrollRange = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
    val scrollAction = node.config.getOrNull(SemanticsActions.ScrollBy)?.action
    // A node with only a horizontal range, or with a range but no ScrollBy action, yields null.
    return if (scrollRange != null && scrollAction != null) {
        val hasLazyLayoutModifier = hasLazyLayoutModifier(
            node.layoutInfo.modifierInfo
        )
        val columnCount = maxOf(
            node.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount ?: 0,
            if (hasLazyLayoutModifier) 1 else 0
        )
        val scrolledToIndex = node.config.getOrNull(SemanticsActions.ScrollToIndex)?.action
        val bounds = node.boundsInWindow.let {
            // toInt truncates rather than rounds, so 10.6 becomes 10, unlike the rounding in
            // ViewNodeCallback.
            Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
        }
        // Only exactly one column gives a lazy scroller. A grid with CollectionInfo columnCount 2
        // becomes a VerticalScroller even though getSemanticsNodeType reports it as a lazy
        // container.
        if (columnCount == 1 && scrolledToIndex != null) {
            VerticalLazyScroller(
                scrolledToIndex,
                scrollAction,
                scrollRange,
                bounds,
                node.toUiNode(),
            )
        } else {
            VerticalScroller(
                id = node.layoutInfo.semanticsId.toString(),
                bounds = bounds,
                scrollRange = scrollRange,
                scrolledToIndex = scrollAction,
            )
        }
    } else {
        null
    }
}

// A lazy layout is recognised by a modifier whose class name starts with "LazyLayout"
internal fun hasLazyLayoutModifier(
    modifierInfos: List<ModifierInfo>,
    classNameResolver: ClassNameResolver = DefaultClassNameResolver(),
): Boolean {
    // An empty modifier list gives false. The class name comes from the resolver, so a different
    // resolver can change the result.
    return modifierInfos.any {
        classNameResolver.invoke(it.modifier).startsWith("LazyLayout")
    }
}
