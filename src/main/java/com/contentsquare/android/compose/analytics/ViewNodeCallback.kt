/*
 * Turns each node visited by a Compose tree walk into a ViewNode with integer bounds, a bitmap
 * string, a type from ViewNodeProcessor and a click flag. The first ViewNode built is stored in
 * the shared rootNode reference, which the caller reads after the walk. Each later one is appended
 * to the children of the parent ViewNode passed in. A bitmap is fetched only when the parent's
 * bitmap cannot be reused.
 */
package com.contentsquare.android.compose.analytics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions

import com.contentsquare.android.compose.ComposeTreeWalkerCallback
import com.contentsquare.android.compose.ComposeUiNode
import com.contentsquare.android.core.communication.compose.ViewNode

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class ViewNodeCallback(
    private val bitmapProvider: (android.graphics.Rect) -> String?,
    private val processor: ViewNodeProcessor,
    private val rootNode: Ref.ObjectRef<ViewNode>
): ComposeTreeWalkerCallback<ViewNode> {
    override fun onNode(parent: ViewNode?, node: ComposeUiNode, bounds: Rect, nodeName: String, index: Int, scale: Float): ViewNode? {
        val castedParent = parent
        val semanticsNode = node.semanticsNode
        // Float bounds are rounded to the nearest pixel, so a left edge of 10.6 becomes 11.
        val androidRect = android.graphics.Rect(
            bounds.left.roundToInt(),
            bounds.top.roundToInt(),
            bounds.right.roundToInt(),
            bounds.bottom.roundToInt()
        )
        // A child whose rounded bounds equal its parent's, e.g. both (0,0,100,50), takes over the
        // parent's bitmap, and the parent's copy is cleared so only the child holds it.
        val img =
            if (castedParent != null && castedParent.bitmap != null && castedParent.bounds == androidRect) {
                // avoid conversion mechanism if unnecessary
                val tmp = castedParent.bitmap
                castedParent.bitmap = null
                tmp
            } else {
                bitmapProvider(androidRect)
            }

        val viewNode = ViewNode(
            specificId = node.layoutInfo.semanticsId.toString(),
            appId = nodeName,
            parent = castedParent,
            bounds = androidRect,
            index = index,
            bitmap = img,
            nodeType =
                processor.getSemanticsNodeType(node.semanticsNode),
            isClickable = semanticsNode?.config?.contains(SemanticsActions.OnClick) ?: false,
            excludedFromGestureRecognition = semanticsNode?.config?.let { config ->
                shouldBeExcludedFromGestureRecognition(config)
            } ?: false
        )

        // The first visited node becomes the root, the others are attached to their parent
        val rootNodeRef = rootNode.element
        // An empty reference means this is the first call. A later node with a null parent is
        // built and returned but not attached anywhere.
        if (rootNodeRef == null) {
            rootNode.element = viewNode
        } else {
            castedParent?.children?.add(viewNode)
        }
        return viewNode
    }

}
