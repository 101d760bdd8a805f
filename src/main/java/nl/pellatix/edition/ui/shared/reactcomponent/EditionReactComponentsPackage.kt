/*
 * Registers the app's React views. It adds no native modules, only a web view manager and the
 * article-detail view managers. The article-detail managers get an image loader that maps a remote
 * image URI, a local base folder and a storage path to a URI through EditionResourceLocator.
 */
package nl.pellatix.edition.ui.shared.reactcomponent

import android.content.Context
import android.net.Uri
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel
import nl.pellatix.edition.repositories.article.EditionResourceLocator
import nl.pellatix.edition.ui.articledetail.PgImageLoaderInterceptor
import nl.pellatix.edition.ui.articledetail.reactpackage.ArticleDetailUtil

class EditionReactComponentsPackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    /**
     * Builds a new list on each call, with the web view manager first and then whatever
     * ArticleDetailUtil returns for this image loader.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        val list = mutableListOf<ViewManager<*, *>>()
        list.add(PGWebViewManager())

        list.addAll(ArticleDetailUtil.createViewManagers(ImageLoader(reactContext)))

        return list
    }

    /**
     * Keeps the context it was built with and passes it to every imageUri lookup.
     */
    class ImageLoader(val context: Context): PgImageLoaderInterceptor {
        override fun getLocalImage(remoteUri: Uri?, localBaseFolder: String?, storagePath: String?): Uri? {
            // Each of the three debug lines is written only when a logger is set. With no logger,
            // the method goes straight to the lookup.
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    null,
                    "getLocalImage: remote: $remoteUri",
                    null,
                    TolbaakenLogLevel.Debug
                )
            }
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    null,
                    "getLocalImage: localBaseFolder: $localBaseFolder",
                    null,
                    TolbaakenLogLevel.Debug
                )
            }
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                    it,
                    null,
                    "getLocalImage: storagePath $storagePath",
                    null,
                    TolbaakenLogLevel.Debug
                )
            }

            // The elvis returns sit inside the argument list: a null remoteUri or localBaseFolder
            // makes the whole method return null without calling the locator, while a null
            // storagePath is passed on as is.
            return EditionResourceLocator.imageUri(context, remoteUri ?: return null, localBaseFolder ?: return null, storagePath)
        }
    }
}
