/*
 * Builds the extra view managers for the article detail React screen: a web view manager and an
 * image view manager that receives the given image loader interceptor.
 */
package nl.pellatix.edition.ui.articledetail.reactpackage

import android.view.View

import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

import nl.pellatix.edition.ui.articledetail.PgImageLoaderInterceptor
import nl.pellatix.edition.ui.shared.reactcomponent.ArticleDetailWebViewManager
import nl.pellatix.edition.ui.shared.reactcomponent.PgImageViewManager

internal object ArticleDetailUtil {
    fun createViewManagers(
            imageLoaderInterceptor: PgImageLoaderInterceptor
    ): List<ViewManager<*, *>> {

        // Each call creates a new list holding new manager instances.
        return arrayListOf<ViewManager<*, *>>(
                ArticleDetailWebViewManager(),
                PgImageViewManager(imageLoaderInterceptor)
        )
    }
}
