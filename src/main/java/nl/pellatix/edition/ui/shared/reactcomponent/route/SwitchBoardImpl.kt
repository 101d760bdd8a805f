/*
 * Turns a Route and an untyped data map into an activity launch or a fragment transaction.
 * openRoute and openRouteWithFragment first let routeThroughInterceptors claim the route, and stop
 * if it does. Otherwise getIntent or getFragment maps the route to a destination. A route with no
 * destination yields null, which is logged through Tolbaaken instead of being launched. Article
 * intents always go through getArticleIntent, whose target activity is chosen by appFeature.
 */
package nl.pellatix.edition.ui.shared.reactcomponent.route

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import be.pellatix.android.news.mobilepa.R

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel

import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.domain.articledetail.ArticleImage
import nl.pellatix.edition.ui.PhoneMainActivity
import nl.pellatix.edition.ui.PhotoCarouselActivity
import nl.pellatix.edition.ui.TabletIntermediateLoadActivity
import nl.pellatix.edition.ui.articledetail.ArticleDetailSDKActivity
import nl.pellatix.edition.ui.articledetail.EditionArticleDetailActivity
import nl.pellatix.edition.ui.articledetail.LiveArticleDetailActivity
import nl.pellatix.edition.ui.auth.LoginActivity
import nl.pellatix.edition.ui.auth.LogoutActivity
import nl.pellatix.edition.ui.eom.SlimEditionFragment
import nl.pellatix.edition.ui.goalalert.GoalAlertFeedContainerActivity
import nl.pellatix.edition.ui.livefeed.ArticlesFeedFragment
import nl.pellatix.edition.ui.tabletedition.EditionArchiveActivity
import nl.pellatix.edition.ui.tabletedition.EditionViewerActivity
import nl.pellatix.edition.util.UriHandler

class SwitchBoardImpl(val appFeature: AppFeature) : SwitchBoard {

    override fun openEdition(context: Context, editionId: String) {
        context.startActivity(getEditionIntent(context, editionId))
    }

    /**
     * Only Route.articleDetail is offered to ArticleRoutingInterceptor. Every other route returns
     * false, so it falls through to normal handling.
     */
    fun routeThroughInterceptors(context: Context, route: Route, data: Map<*, *>) =
            when (route) {
                Route.articleDetail -> ArticleRoutingInterceptor.doIntercept(context, data)
                else -> false
            }

    override fun openRouteWithFragment(context: AppCompatActivity, route: Route, data: Map<*, *>) {
        // A true result means the interceptor handled the route, so no fragment is created.
        if (routeThroughInterceptors(context, route, data)) {
            return
        }
        val fragment = getFragment(route, data)

        // A null fragment comes from an unsupported route. It is logged, and no transaction
        // starts.
        fragment?.let {
            showFragment(fragment, context)
        } ?: run {
            // Logging happens only when a Tolbaaken logger is set; otherwise the miss is silent.
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                        it,
                        null,
                        "openRouteWithFragment could not createFragment for route: $route",
                        null,
                        TolbaakenLogLevel.Error
                )
            }
        }
    }

    override fun openRoute(context: Context, route: Route, data: Map<*, *>) {
        // As in openRouteWithFragment, an intercepted route launches nothing.
        if (routeThroughInterceptors(context, route, data)) {
            return
        }
        startActivity(getIntent(context, route, data), context, route)
    }

    override fun openArticle(context: Context, args: ArticleDetailRouteArguments) {
        startActivity(getArticleIntent(context, args), context, Route.articleDetail)
    }

    override fun openImageViewer(context: Context, image: ArticleImage, images: Array<out ArticleImage>, storagePathPrefix: String) {
        // The spread copies the `out`-projected array into a new Array<ArticleImage> for
        // createIntent.
        val intent = PhotoCarouselActivity.createIntent(image, arrayOf(*images), storagePathPrefix)
        startActivity(intent, context, Route.photoCarousel)
    }

    /**
     * A null intent means getIntent had no mapping for the route, so it is logged with that route
     * instead of launched.
     */
    fun startActivity(intent: Intent?, context: Context, route: Route) {
        intent?.let {
            context.startActivity(intent)
        } ?: run {
            Tolbaaken.logger?.let {
                Tolbaaken.log(
                        it,
                        null,
                        "openRoute called with unknown route: $route can not start activity",
                        null,
                        TolbaakenLogLevel.Error
                )
            }
        }
    }

    fun showFragment(
            fragment: ArticlesFeedFragment,
            context: AppCompatActivity
    ) {
        with(context.supportFragmentManager.beginTransaction()) {
            // The four animations are enter, exit, pop-enter and pop-exit. The last two play when
            // the back stack is popped.
            setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_right,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            )
            // add, not replace, keeps whatever is already in the container beneath the new
            // fragment.
            add(R.id.live_article_feed_container, fragment)
            // Pressing back therefore removes the fragment again rather than leaving the activity.
            addToBackStack(null)
            commit()
        }
    }

    fun getIntent(context: Context, route: Route, data: Map<*, *>): Intent? {
        return when (route) {
            Route.articleDetail -> {
                getArticleIntent(context, RouteConstants.articleDetailRouteArgumentsFromMap(data))
            }
            // A missing or non-String "url" yields null, which startActivity then logs.
            Route.webView -> {
                (data["url"] as? String)
                        ?.let { UriHandler.getInstance(context).createCustomTabIntent(it) }
            }
            Route.editionArchive -> {
                // "currentlyOpenedEditionIdentifier" must be present as a String; otherwise the
                // hard cast throws.
                EditionArchiveActivity.createIntent(
                        context, data["currentlyOpenedEditionIdentifier"] as String)
            }
            Route.menuLogin -> {
                LoginActivity::class.java.toIntent(context)
            }
            Route.menuLogout -> {
                LogoutActivity::class.java.toIntent(context)
            }
            Route.liveMenuGoalAlert -> {
                GoalAlertFeedContainerActivity::class.java.toIntent(context)
            }
            else -> {
                // Unknown routes return null here, and the caller logs them again with its own
                // message.
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "openRoute called with unknown route: $route",
                            null, TolbaakenLogLevel.Error)
                }
                null
            }
        }
    }

    fun getFragment(route: Route, data: Map<*, *>): ArticlesFeedFragment? {
        return when (route) {
            Route.liveFeed -> {
                // A missing or non-String "title" becomes "".
                val title: String = (data["title"] as? String).orEmpty()
                // A leading slash is dropped, so "/sport" becomes "sport". An absent suffix
                // becomes "".
                val url: String = (data["urlSuffix"] as? String).orEmpty().removePrefix("/")
                ArticlesFeedFragment.newInstance(url, title, null, true)
            }
            else -> {
                Tolbaaken.logger?.let {
                    Tolbaaken.log(it, null, "getFragment called with unknown route: $route",
                            null, TolbaakenLogLevel.Error)
                }
                null
            }
        }
    }

    /**
     * A member extension, so it is usable only inside this class.
     */
    fun Class<out Activity>.toIntent(context: Context): Intent {
        return Intent(context, this)
    }

    fun getArticleIntent(
            context: Context,
            args: ArticleDetailRouteArguments
    ): Intent {
        // conditional picks one of the two factories, and the chosen one is invoked with the same
        // context and args.
        val intent = appFeature.conditional(
                LiveArticleDetailActivity.Companion::createIntent,
                EditionArticleDetailActivity.Companion::createIntent
        ).invoke(context, args)
        // The parent edition id is attached only when the launching context is an
        // EditionViewerActivity.
        if (context is EditionViewerActivity) {
            ArticleDetailSDKActivity.addParentEditionIdToIntent(intent, context.currentEditionId)
        }
        return intent
    }

    fun getEditionIntent(context: Context, editionId: String): Intent {
        val args = SlimEditionFragment.createInstanceArgs(
                editionId = editionId
        )
        // The flag comes from the context's AppFeatureProvider, not the injected appFeature. Both
        // intents are built before conditional picks one.
        return AppFeatureProvider.getInstance(context).conditional(
                PhoneMainActivity.createIntentForEom(context, args),
                TabletIntermediateLoadActivity.createIntent(context = context, editionId = editionId))

    }
}
