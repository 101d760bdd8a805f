package nl.pellatix.edition.ui.articledetail.reactpackage

import com.facebook.react.views.text.ReactTextShadowNode
import com.facebook.react.views.text.ReactTextViewManager

/**
 * The article screen's "RCTText" view manager: its text nodes are PgReactTextShadowNodes, which strip soft hyphens
 * before layout.
 */
class SdkTextViewManager : ReactTextViewManager() {
    override fun createShadowNodeInstance(): ReactTextShadowNode = PgReactTextShadowNode()
}
