// Stand-in for the Heap core SDK's NodeInfo (io.heap.core:heap-android-core is not served): one UI element of a
// captured interaction, built by its Builder.
package io.heap.core.api.model

data class NodeInfo(val nodeName: String, val nodeText: String?, val accessibilityLabel: String?) {
    class Builder {
        private var nodeName = ""
        private var nodeText: String? = null
        private var accessibilityLabel: String? = null

        fun setNodeName(nodeName: String) = apply { this.nodeName = nodeName }
        fun setNodeText(nodeText: String) = apply { this.nodeText = nodeText }
        fun setAccessibilityLabel(accessibilityLabel: String) = apply { this.accessibilityLabel = accessibilityLabel }
        fun build() = NodeInfo(nodeName, nodeText, accessibilityLabel)
    }
}
