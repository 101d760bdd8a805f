/*
 * Opens an article detail screen from an edition with ads off, a close icon as the up indicator
 * and a slide-down exit. createIntent builds the launching intent with the route arguments as a
 * Parcelable extra.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments

class EditionArticleDetailActivity : ArticleDetailSDKActivity() {
    override fun finish() {
        super.finish()
        // Zero means no animation for the screen underneath, while this one slides out to the
        // bottom.
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override val showAds: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }

    companion object {
        fun createIntent(
            context: Context,
            data: ArticleDetailRouteArguments,
        ): Intent {
            return ArticleDetailSDKActivity.createIntent<EditionArticleDetailActivity>(context).apply {
                // The route arguments must be Parcelable at runtime for this cast to succeed.
                putExtra("article_detail_route_arguments_key", data as Parcelable)
            }
        }
    }
}
