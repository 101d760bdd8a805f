package nl.pellatix.edition.article.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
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

@AndroidEntryPoint
class ArticlePagerActivity : BaseActivity() {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var payWallRouter: PayWallRouter

    @Inject
    lateinit var brand: DpgBrand

    val viewModel: ArticlePagerViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent on every onCreate, so it runs again whenever the activity is
        // recreated.
        viewModel.refreshConsentOnAuthChanges(this)
        setContent {
            // Collection pauses while the activity is below STARTED. A font scale change
            // recomposes AppTheme and everything inside it.
            val articleFontScale by viewModel.articleFontScale.collectAsStateWithLifecycle()
            val windowSizeClass = rememberWindowSizeClass(baseActivity = this).widthSizeClass
            AppTheme(
                brand = brand,
                articleFontScale = articleFontScale,
                widthSizeClass = windowSizeClass,
            ) {
                ArticlePager(
                    onNavigateEvent = ::onNavigationEvent,
                    onPayWallDestinationEvent = ::onPayWallDestinationEvent,
                )
            }
        }
    }

    fun onNavigationEvent(event: ArticleNavigateEvent) {
        when (event) {
            // Close finishes only this activity, with no router call.
            ArticleNavigateEvent.Close -> finish()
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
                destination = Router.Destination.Article(event.articleDestination),
            )

            is ArticleNavigateEvent.OpenLink -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Deeplink(event.link, false),
            )

            is ArticleNavigateEvent.Share -> router.navigateTo(
                activity = this,
                destination = Router.Destination.Share(event.shareEvent),
            )
        }
    }

    fun onPayWallDestinationEvent(event: PayWallRouter.Destination) {
        // Runs in lifecycleScope, so the paywall navigation is cancelled if this activity is
        // destroyed before it completes.
        lifecycleScope.launch { payWallRouter.navigateTo(this@ArticlePagerActivity, event) }
    }

    companion object {

        fun createIntent(context: Context, destination: ArticleDestination) =
            Intent(context, ArticlePagerActivity::class.java).apply {
                // Every destination writes SOURCE and SELECTED_ARTICLE_ID under the same key
                // strings. ClassicPaper puts its selectedArticleId under SELECTED_ARTICLE_ID too,
                // so any reader of these extras must use exactly these literals.
                when (destination) {
                    is ArticleDestination.Default -> {
                        putExtra("SOURCE", destination.source)
                        putExtra("SELECTED_ARTICLE_ID", destination.articleId)
                    }

                    is ArticleDestination.LiveBlogMoment -> {
                        putExtra("SOURCE", destination.source)
                        putExtra("SELECTED_ARTICLE_ID", destination.articleId)
                        // Only LiveBlogMoment adds MOMENT_ID_EXTRA and only ClassicPaper adds
                        // CLASSIC_PAPER_ID. For other destinations these keys are absent, not
                        // null.
                        putExtra("MOMENT_ID_EXTRA", destination.momentId)
                    }

                    is ArticleDestination.ClassicPaper -> {
                        putExtra("SOURCE", destination.source)
                        putExtra("SELECTED_ARTICLE_ID", destination.selectedArticleId)
                        putExtra("CLASSIC_PAPER_ID", destination.classicPaperId)
                    }
                }
            }
    }
}
