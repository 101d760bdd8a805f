/*
 * Records one restart group of a composition, including its recompose scope, source class and
 * method, captured text, content description and redaction setting, and renders it as a one-line
 * debug string.
 */
package io.heap.autocapture.compose.tree

import androidx.compose.runtime.RecomposeScope
import io.heap.autocapture.compose.tree.interfaces.TreeNode

internal data class RestartGroupTreeNode(
  val recomposeScope: RecomposeScope,
  override var parent: TreeNode?,
  override var size: Int,
  val className: String?,
  val methodName: String?,
  var text: String?,
  var contentDescription: String?,
  var heapRedactSetting: Boolean?,
  val key: Int,
  val isLambda: Boolean,
  val shadowCompositionHash: Int
) : IndexedTreeNode(parent, size) {
  override fun toTruncatedString(): String {
    // A restart-group parent is shown by its scope hash and size, any other parent as a defaults
    // group, and a missing parent as "null".
    val parentString =
      parent?.let {
        when (it) {
          is RestartGroupTreeNode -> {
            "TreeNode(recompose scope = ${it.recomposeScope.hashCode()}. parent size = ${it.size}.)"
          }

          else -> {
            "TreeNode(defaults group. parent size = ${it.size})"
          }
        }
      } ?: "null"
    val formattedContentDescription = formatText(contentDescription)
    val formattedText = formatText(text)
    return "RestartGroupTreeNode(key = $key. class = $className. method = $methodName. size = $size. recompose scope = ${recomposeScope.hashCode()}. text = $formattedText. contentDescription = $formattedContentDescription. shadow composition hash = $shadowCompositionHash. parent = $parentString.)"
  }

  /**
   * Wraps a non-null value in double quotes, so an empty string can be told apart from null.
   */
  fun formatText(value: String?): String {
    return if (value != null) "\"$value\"" else "null"
  }
}
