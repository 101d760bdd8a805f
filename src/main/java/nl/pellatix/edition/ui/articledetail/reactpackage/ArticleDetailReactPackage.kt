/*
 * Swaps React Native's default text view manager for SdkTextViewManager while keeping every other
 * view manager from MainReactPackage, and adds a helper that removes soft hyphens from raw text
 * nodes.
 */
package nl.pellatix.edition.ui.articledetail.reactpackage

import android.view.View

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.views.text.ReactRawTextShadowNode
import com.facebook.react.views.text.ReactTextViewManager

class ArticleDetailReactPackage : MainReactPackage() {
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        val defaultViewManagers = super.createViewManagers(reactContext)
        // If no ReactTextViewManager is present, find returns null, remove changes nothing, and
        // SdkTextViewManager is still appended to the end of the list.
        val rtvm = defaultViewManagers.find { it is ReactTextViewManager }
        defaultViewManagers.remove(rtvm)
        defaultViewManagers.add(SdkTextViewManager())
        return defaultViewManagers
    }
}

// Strips soft hyphens (U+00AD) from the raw text.
internal fun ReactRawTextShadowNode.removeSoftHyphens() {
    val currentText = text
    if (currentText != null && currentText.contains("\u00ad")) {
        text = currentText.replace("\u00ad", "")
    }
}
