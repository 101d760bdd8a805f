/*
 * Provides helpers that index a gap buffer by a closed range, keeping only the indexed nodes, and
 * turn restart-group nodes into NodeInfo records for capture.
 */
package io.heap.autocapture.compose.tree

import io.heap.autocapture.compose.ComposeAutocaptureSource
import io.heap.autocapture.compose.tree.buffer.AbstractIndexedTreeNodeGapBuffer
import io.heap.autocapture.compose.tree.buffer.GapBuffer
import io.heap.core.api.model.NodeInfo

internal operator fun AbstractIndexedTreeNodeGapBuffer<*>.get(range: GapBuffer.IndexClosedRange<*>) = getRange(range).filterIsInstance<IndexedTreeNode>().toTypedArray()

internal fun List<RestartGroupTreeNode>.toNodeInfoList(): List<NodeInfo> = map {
  // Keeps only the text before the first hyphen, so "Button-abc" becomes "Button".
  val methodName = it.methodName?.split("-")?.get(0)
  val nodeName = if (it.className != null && methodName != null) {
    "${it.className}.$methodName"
  } else {
    // Uses whichever of method or class name exists, or "Unknown" if neither does.
    methodName ?: it.className ?: "Unknown"
  }
  NodeInfo.Builder().apply {
    setNodeName(nodeName)
    // Text and accessibility label are set only when their capture is enabled; null values become
    // empty strings.
    if (ComposeAutocaptureSource.isTextCaptureDisabled.not()) {
      setNodeText(it.text ?: "")
    }
    if (ComposeAutocaptureSource.isAccessibilityLabelCaptureDisabled.not()) {
      setAccessibilityLabel(it.contentDescription ?: "")
    }
  }.build()
}
