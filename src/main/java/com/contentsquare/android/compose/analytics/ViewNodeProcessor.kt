/*
 * Builds a ViewNode tree by walking a Compose layout tree with a ViewNodeCallback and returning
 * the root that callback stores, or null if it stored none. It also classifies a semantics node as
 * a plain Node, a Container or a VerticalLazyContainer, and the callback calls this for every node
 * it creates.
 */
package com.contentsquare.android.compose.analytics

import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

import com.contentsquare.android.compose.ComposeTreeWalker
import com.contentsquare.android.compose.ComposeUiNode
import com.contentsquare.android.compose.analytics.scroller.ClassNameResolver
import com.contentsquare.android.compose.analytics.scroller.DefaultClassNameResolver
import com.contentsquare.android.compose.analytics.scroller.hasLazyLayoutModifier
import com.contentsquare.android.core.communication.compose.ViewNode

import kotlin.jvm.internal.Ref

internal class ViewNodeProcessor (
    private val composeTreeWalker: ComposeTreeWalker = ComposeTreeWalker()
) {

    internal fun process(
        rootLayoutNode: ComposeUiNode,
        recursive: Boolean,
        bitmapProvider: (bounds: Rect) -> String?,
    ): ViewNode? {
        // A new reference and callback are made for each call, so a root from an earlier call is
        // never reused.
        val rootNode = Ref.ObjectRef<ViewNode>()
        val callback = ViewNodeCallback(bitmapProvider, this, rootNode)
        composeTreeWalker.walkRecursively(rootLayoutNode, recursive, callback)
        return rootNode.element
    }

    /**
     * A node counts as scrollable only when it has both a vertical scroll range and a ScrollBy
     * action. Its column count is the larger of the CollectionInfo column count and 1 when a
     * lazy-layout modifier is found. With CollectionInfo columnCount 3 and a ScrollToIndex action
     * the result is VerticalLazyContainer(3). With no CollectionInfo and no lazy modifier the
     * count is 0 and the result is Container.
     */
    fun getSemanticsNodeType(
        semanticsNode: SemanticsNode?,
        classNameResolver: ClassNameResolver = DefaultClassNameResolver(),
    ): ViewNode.NodeType {
        return if (semanticsNode == null) {
            ViewNode.NodeType.Node
        } else {
            val isAScrollableContainer =
                semanticsNode.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null &&
                    semanticsNode.config.getOrNull(SemanticsActions.ScrollBy)?.action != null
            if (isAScrollableContainer) {
                val hasLazyLayoutModifier = hasLazyLayoutModifier(
                    semanticsNode.layoutInfo.modifierInfo,
                    classNameResolver
                )
                val columnCount = maxOf(
                    semanticsNode.config.getOrNull(SemanticsProperties.CollectionInfo)?.columnCount ?: 0,
                    if (hasLazyLayoutModifier) 1 else 0
                )
                // Any positive column count qualifies here, so grids count as lazy containers too.
                val isVerticalLazy = columnCount >0 && semanticsNode.config.getOrNull(SemanticsActions.ScrollToIndex)
                    ?.action != null

                if (isVerticalLazy) {
                    ViewNode.NodeType.VerticalLazyContainer(columnCount)
                } else {
                    ViewNode.NodeType.Container
                }
            } else {
                ViewNode.NodeType.Node
            }
        }
    }
}
