/*
 * Routes Android Views into Compose processing: each entry point checks for an AndroidComposeView
 * and only then converts it, to a UI node for the two processors or to a semantics node for the
 * scroller search, while other views give null, false or no work. Beyond its two processors the
 * module holds no state, and start and stop do nothing, so calls need no order.
 */
package com.contentsquare.android

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidViewsHandler
import androidx.core.view.children
import com.contentsquare.android.compose.analytics.ViewNodeProcessor
import com.contentsquare.android.compose.analytics.scroller.findComposeScroller
import com.contentsquare.android.compose.sessionreplay.ViewLightProcessor
import com.contentsquare.android.compose.utils.toSemanticsNode
import com.contentsquare.android.compose.utils.toUiNode
import com.contentsquare.android.core.communication.StartableModule
import com.contentsquare.android.core.communication.compose.ComposeInterface
import com.contentsquare.android.core.communication.compose.ComposeScroller
import com.contentsquare.android.core.communication.compose.ViewNode
import com.contentsquare.android.core.communication.sessionreplay.ViewLight

/**
 * Hands Compose view trees to the analytics and session replay processors.
 * For a non-Compose ViewGroup, the scroller lookup searches its children for an AndroidComposeView.
 */
class ComposeModule internal constructor(
    private val viewNodeProcessor: ViewNodeProcessor = ViewNodeProcessor(),
    private val viewLightProcessor: ViewLightProcessor = ViewLightProcessor(),
) : ComposeInterface, StartableModule {

    override fun start(context: Context) {
    }

    override fun stop(context: Context) {
    }

    /**
     * Returns null for a non-Compose view, so callers get a node only for Compose roots; the
     * bitmap flag and provider pass through unchanged.
     */
    override fun processComposeTree(view: View, includeBitmap: Boolean, bitmapProvider: BitmapProvider): ViewNode? =
        if (view is AndroidComposeView) {
            viewNodeProcessor.process(view.toUiNode(), includeBitmap, bitmapProvider)
        } else {
            null
        }

    override fun processComposeTree(view: View, nativeViewLight: ViewLight, includeBitmap: Boolean) {
        if (view is AndroidComposeView) {
            val uiNode = view.toUiNode()
            viewLightProcessor.process(uiNode, nativeViewLight, includeBitmap)
        }
    }

    override fun getComposeScroller(view: View, point: Pair<Int, Int>?): ComposeScroller? =
        if (view is AndroidComposeView) {
            // A null point stays null; otherwise the integer pair becomes a float Offset, for
            // example (120, 48) becomes Offset(120f, 48f).
            view.toSemanticsNode().findComposeScroller(point?.let { Offset(it.first.toFloat(), it.second.toFloat()) })
        } else if (view is ViewGroup) {
            // children is a lazy Sequence, so the recursion stops at the first child, in index
            // order, whose subtree yields a scroller.
            view.children.mapNotNull {
                getComposeScroller(it, point)
            }.firstOrNull()
        } else {
            null
        }

    override fun isAndroidViewsHandler(view: View): Boolean = view is AndroidViewsHandler

    override fun isComposeRootView(view: View): Boolean = view is AndroidComposeView
}
