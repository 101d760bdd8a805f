/*
 * Defines a per-node callback: each call receives a nullable parent value of T and returns a
 * nullable T, so results can chain down the tree.
 */
package com.contentsquare.android.compose

import androidx.compose.ui.geometry.Rect

internal interface ComposeTreeWalkerCallback<T> {
    fun onNode(
        parent: T?,
        node: ComposeUiNode,
        bounds: Rect,
        nodeName: String,
        indexInParent: Int,
        clippedPercentage: Float
    ): T?
}
