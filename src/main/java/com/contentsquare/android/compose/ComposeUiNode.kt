/*
 * Abstracts a Compose UI node as its semantics node, layout info, bounds and children of the same
 * type, forming a recursive tree.
 */
package com.contentsquare.android.compose

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.semantics.SemanticsNode

internal interface ComposeUiNode {
    val semanticsNode: SemanticsNode
    val layoutInfo: LayoutInfo
    val children: List<ComposeUiNode>

    val bounds: Rect
}
