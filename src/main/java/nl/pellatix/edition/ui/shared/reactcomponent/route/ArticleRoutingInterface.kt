/*
 * Declares the callbacks that ArticleRoutingModule forwards React Native routing calls to, each
 * receiving the activity to navigate from and an animation flag. Only onArticleReady has a
 * default, an empty body, so implementers may skip it; openUrl reports whether the URL was
 * handled.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.app.Activity
import com.facebook.react.bridge.ReadableMap
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.domain.articledetail.ArticleMetaData

interface ArticleRoutingInterface {
    fun openUrlString(urlString: String, fromActivity: Activity, animated: Boolean)

    fun openArticle(
        articleUrl: String,
        storagePathPrefix: String,
        fromActivity: Activity,
        animated: Boolean
    )

    fun onArticleReady(metaData: ArticleMetaData, fromActivity: Activity, animated: Boolean) {}

    fun openImage(
        image: ArticleImage,
        images: Array<ArticleImage>?,
        storagePathPrefix: String,
        fromActivity: Activity,
        animated: Boolean
    )

    fun openUrl(
        url: String,
        type: String,
        config: ReadableMap,
        fromActivity: Activity,
        animated: Boolean
    ): Boolean
}
