/*
 * Runs the article pager screen: it renders a Compose ArticlePager inside AppTheme, styled by the
 * injected brand, the view model's article font scale and the current window width class. The
 * pager's navigation callbacks are mapped onto router destinations or close the activity. Paywall
 * destinations go to the paywall router inside a lifecycle-bound coroutine. The companion builds
 * the launch intent by writing each ArticleDestination variant into string-keyed extras. The
 * injected fields are filled by Hilt during super.onCreate, so they must not be read before that
 * call returns.
 */
package nl.pellatix.edition.article.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import nl.pellatix.common.DpgBrand
import nl.pellatix.edition.article.presentation.interaction.ArticleNavigateEvent
import nl.pellatix.edition.article.presentation.ui.ArticlePager
import nl.pellatix.edition.identity.domain.model.LoginMedium
import nl.pellatix.edition.navigation.Router
import nl.pellatix.edition.navigation.model.ArticleDestination
import nl.pellatix.edition.temptation.presentation.PayWallRouter
import nl.pellatix.edition.ui.components.screensize.rememberWindowSizeClass
import nl.pellatix.edition.ui.components.system.AppTheme

@AndroidEntryPoint(AppCompatActivity::class)
class ArticlePagerActivity : Hilt_ArticlePagerActivity() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var payWallRouter: PayWallRouter

    @Inject
    lateinit var brand: DpgBrand

    val viewModel: ArticlePagerViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation after a configuration change, and
        // always before the content is set.
        viewModel.refreshConsentOnAuthChanges(this)
        setContent {
            // collectAsStateWithLifecycle collects only while the activity is at least STARTED, so
            // a font scale change recomposes the theme only while the screen is visible.
            val articleFontScale by viewModel.articleFontScale.collectAsStateWithLifecycle()
            // The width class is recomputed on configuration changes such as rotation or window
            // resizing, and the theme receives the new value.
            val windowSizeClass = rememberWindowSizeClass().widthSizeClass
            AppTheme(
                brand = brand,
                fontScale = articleFontScale,
                windowWidthSizeClass = windowSizeClass,
            ) {
                ArticlePager(
                    onNavigationEvent = ::onNavigationEvent,
                    onPayWallEvent = ::onPayWallDestinationEvent,
                )
            }
        }
    }

    fun onNavigationEvent(event: ArticleNavigateEvent) {
        // Variants with no branch fall to else and are ignored. OpenLoginPage re-enters this
        // method as Login, so both take the same path. OpenWebView and OpenTabWebView both map to
        // the same Url destination.
        when (event) {
            ArticleNavigateEvent.Close -> finish()
            // The logged-in flag is read from the view model when the event arrives, not when the
            // screen was created.
            ArticleNavigateEvent.Login -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Login(false, viewModel.isLoggedIn(), LoginMedium.TEMPTATION),
            )
            ArticleNavigateEvent.UpdateApp -> router.navigateTo(
                activity = this,
                destination = Router.Destination.UpdateApp,
            )

            is ArticleNavigateEvent.OpenArticle -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Article(event.destination),
            )

            is ArticleNavigateEvent.OpenLink -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Deeplink(event.url, false),
            )

            is ArticleNavigateEvent.Share -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Share(event.event),
            )

            is ArticleNavigateEvent.OpenWebView -> router.navigateTo(this, Router.Destination.Url(event.url))
            is ArticleNavigateEvent.OpenTabWebView -> router.navigateTo(this, Router.Destination.Url(event.url))
            is ArticleNavigateEvent.OpenLoginPage -> onNavigationEvent(ArticleNavigateEvent.Login)
            is ArticleNavigateEvent.OpenLiveBlogMoment -> router.navigateTo(
                this,
                Router.Destination.Article(ArticleDestination.LiveBlogMoment(event.articleId, event.momentId)),
            )
            // The router has no author, subscription, quiz, survey or video player destination.
            else -> Unit
        }
    }

    fun onPayWallDestinationEvent(event: PayWallRouter.Destination) {
        // The launch is tied to lifecycleScope, so a suspended paywall navigation is cancelled if
        // the activity is destroyed.
        lifecycleScope.launch { payWallRouter.navigateTo(this@ArticlePagerActivity, event) }
    }

    companion object {

        /**
         * Every variant writes SOURCE and SELECTED_ARTICLE_ID. LiveBlogMoment adds
         * MOMENT_ID_EXTRA, and ClassicPaper adds CLASSIC_PAPER_ID. Whatever reads this intent must
         * use these exact key strings.
         */
        fun createIntent(context: Context, destination: ArticleDestination) =
            Intent(context, ArticlePagerActivity::class.java).apply {
                when (destination) {
                    is ArticleDestination.Default -> {
                        putExtra("SOURCE", destination.source)
                        putExtra("SELECTED_ARTICLE_ID", destination.articleId)
                    }

                    is ArticleDestination.LiveBlogMoment -> {
                        putExtra("SOURCE", destination.source)
                        putExtra("SELECTED_ARTICLE_ID", destination.articleId)
                        putExtra("MOMENT_ID_EXTRA", destination.momentId)
                    }

                    is ArticleDestination.ClassicPaper -> {
                        putExtra("SOURCE", destination.source)
                        // ClassicPaper stores its selectedArticleId under the same key the other
                        // variants use for articleId, so a reader finds the article ID under one
                        // key whatever the variant.
                        putExtra("SELECTED_ARTICLE_ID", destination.selectedArticleId)
                        putExtra("CLASSIC_PAPER_ID", destination.classicPaperId)
                    }
                }
            }
    }
}
