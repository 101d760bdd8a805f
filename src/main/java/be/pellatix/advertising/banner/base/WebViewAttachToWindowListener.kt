/*
 * Runs a callback on every WebView found in a view's subtree each time that view's layout changes.
 * The same WebView is therefore passed again on every later layout pass.
 */
package be.pellatix.advertising.banner.base

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class WebViewAttachToWindowListener(private val webFunc: (WebView) -> Unit) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val webViews = webViewsFromAd(v)
        webViews.forEach {
            webFunc.invoke(it)
        }
    }

    private fun webViewsFromAd(v: View): List<WebView> {
        // WebView is checked first because a WebView is itself a ViewGroup. A group yields its
        // WebView descendants but not itself, and any other view yields none.
        return when (v) {
            is WebView -> listOf(v)
            is ViewGroup -> {
                // Collects all descendant views of this group, appended to the given results
                fun ViewGroup.traverse(results: List<View>): List<View> {
                    val output = mutableListOf<View>()
                    output.addAll(results)
                    // Depth-first and pre-order: each child is added before its own descendants,
                    // and children of nested WebViews are searched too.
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        output.add(child)
                        if (child is ViewGroup) {
                            output.addAll(child.traverse(results = listOf()))
                        }
                    }
                    return output
                }
                v.traverse(results = listOf()).filterIsInstance<WebView>()
            }
            else -> listOf()
        }
    }

    companion object Factory {
        fun create(webFunc: (WebView) -> Unit): WebViewAttachToWindowListener {
            return WebViewAttachToWindowListener(webFunc)
        }
    }
}
