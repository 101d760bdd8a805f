/*
 * Text shadow node that, on API levels 23 and 24 only, removes soft hyphens from all raw text
 * beneath it before layout runs. The walk recurses into nested base text nodes, so raw text at any
 * depth is cleaned.
 */
package nl.pellatix.edition.ui.articledetail.reactpackage

import android.os.Build

import com.facebook.react.uimanager.NativeViewHierarchyOptimizer
import com.facebook.react.views.text.ReactBaseTextShadowNode
import com.facebook.react.views.text.ReactRawTextShadowNode
import com.facebook.react.views.text.ReactTextShadowNode

class PgReactTextShadowNode : ReactTextShadowNode() {

    // Soft hyphens are only stripped on API levels 23 and 24.
    private val shouldRemoveSoftHyphen = (Build.VERSION.SDK_INT == 23 || Build.VERSION.SDK_INT == 24)

    override fun onBeforeLayout(nativeViewHierarchyOptimizer: NativeViewHierarchyOptimizer) {
        // Stripping runs before super.onBeforeLayout so the layout pass sees the cleaned text.
        if (shouldRemoveSoftHyphen) removeSofthypen(this)
        super.onBeforeLayout(nativeViewHierarchyOptimizer)
    }

    companion object {
        fun removeSofthypen(node: ReactBaseTextShadowNode) {
            val childCount = node.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val currentChild = node.getChildAt(i)
                    // Children of any other type are left untouched.
                    when (currentChild) {
                        is ReactRawTextShadowNode -> currentChild.removeSoftHyphens()
                        is ReactBaseTextShadowNode -> removeSofthypen(currentChild)
                    }
                }
            }
        }
    }
}
