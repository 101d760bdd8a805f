/*
 * Opens an article-detail screen reached from a deep link, building on the article-detail SDK
 * activity. A lazily built configuration supplies the orientation set in onCreate and the exit
 * animation used in finish. Closing the article starts the parent activity intent and then
 * finishes. Up navigation always recreates the task. The companion builds the launch intent and
 * carries the route arguments as a parcelable extra.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NavUtils

import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ui.articledetail.deeplink.ArticleDetailActivityConfiguration
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments

class ArticleDetailDeeplinkActivity : ArticleDetailSDKActivity() {

    /**
     * Built on first access, which is the orientation read in onCreate, and reused later by
     * finish.
     */
    val articleDetailDeepLinkConfigLive by lazy {
        ArticleDetailActivityConfiguration.getInstance(AppFeatureProvider.getInstance(this@ArticleDetailDeeplinkActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = articleDetailDeepLinkConfigLive.getOrientation
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this exit animation replaces the default one; the enter
        // animation 0 means none.
        overridePendingTransition(0, articleDetailDeepLinkConfigLive.finishAnimationResource)
    }

    override fun closeArticle() {
        startActivity(NavUtils.getParentActivityIntent(this))
        finish()
    }

    override fun supportShouldUpRecreateTask(targetIntent: Intent): Boolean {
        return true
    }

    companion object {
        fun createIntent(context: Context, data: ArticleDetailRouteArguments): Intent {
            val uri = Uri.EMPTY
            return Intent(context, ArticleDetailDeeplinkActivity::class.java).apply {
                setExtrasClassLoader(ArticleDetailRouteArguments::class.java.classLoader)
                setData(uri)
                putExtra("article_detail_route_arguments_key", data as Parcelable)
            }
        }
    }
}
