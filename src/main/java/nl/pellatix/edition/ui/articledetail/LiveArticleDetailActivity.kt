/*
 * Shows a live article detail screen with an EOM mode set by an intent flag. In that mode ads and
 * the plus label are hidden; otherwise the base activity's values stand. createEomIntent builds on
 * createIntent, fixing the storage path prefix and adding the parent edition id and the flag.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.content.Intent
import be.pellatix.android.news.mobilepa.R
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments

class LiveArticleDetailActivity : ArticleDetailSDKActivity() {
    /**
     * Read once on first access, and a missing intent or extra counts as false.
     */
    val isEom by lazy { intent?.getBooleanExtra(EOM_INTENT_EXTRA, false) ?: false }

    override val showAds: Boolean
        get() = if (isEom) false else super.showAds

    override val showPlusLabel: Boolean
        get() = if (isEom) false else super.showPlusLabel

    override fun finish() {
        super.finish()
        // Closing slides the screen out to the right, with no enter animation for the screen
        // underneath.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }

    companion object {
        private const val PARENT_EDITION_ID_EXTRA = "parent_edition_id"
        private const val EOM_INTENT_EXTRA = "eom"

        fun createIntent(
            context: Context,
            data: ArticleDetailRouteArguments,
        ): Intent {
            return ArticleDetailSDKActivity.createIntent<LiveArticleDetailActivity>(context).apply {
                putExtra("article_detail_route_arguments_key", data as android.os.Parcelable)
            }
        }

        fun createEomIntent(
            context: Context,
            articleUri: String,
            parentEditionId: String,
        ): Intent {
            // For example, createEomIntent(ctx, uri, "e1") carries route arguments with the "eom"
            // storage prefix, parent id "e1" and eom set to true. As a result, isEom reads true in
            // the started activity.
            return createIntent(
                context,
                data =
                    ArticleDetailRouteArguments(
                        articleUrl = articleUri,
                        storagePathPrefix = "eom",
                    ),
            ).apply {
                putExtra(PARENT_EDITION_ID_EXTRA, parentEditionId)
                putExtra(EOM_INTENT_EXTRA, true)
            }
        }
    }
}
