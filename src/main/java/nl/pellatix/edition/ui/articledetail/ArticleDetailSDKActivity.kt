/*
 * Hosts an article detail screen. onCreate reads the route arguments and an optional parent
 * edition id from the intent, starts the view model's article fetch and shows a loading fragment.
 * Fetched articles reach onArticleResult, which puts in or updates the article fragment and the
 * toolbar share button; errors reach onArticleError. The loadedAtLeastOnce flag is kept across
 * recreation and decides how errors are shown. The view model is assigned in onCreate, so fragment
 * callbacks check that it is set before using it.
 */
package nl.pellatix.edition.ui.articledetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import be.pellatix.android.news.mobilepa.R
import com.q42.tolbaaken.Tolbaaken
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.ClassFactoryHolder
import nl.pellatix.edition.domain.analytics.AnalyticsDispatcher
import nl.pellatix.edition.domain.articledetail.ArticleResource
import nl.pellatix.edition.repositories.article.RetrievedArticle
import nl.pellatix.edition.ui.ErrorHandlerDialogCallbacks
import nl.pellatix.edition.ui.handlerOf
import nl.pellatix.edition.ui.marketingposition.PayWallBehavior
import nl.pellatix.edition.ui.marketingposition.onMarketingResult
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments
import nl.pellatix.edition.util.extensions.lockOrientationForFeature
import nl.pellatix.edition.util.extensions.setVisibleOrInvisible
import nl.pellatix.edition.viewmodel.ArticleDetailViewModel
import nl.pellatix.edition.viewmodel.ErrorDisplayInformation
import nl.pellatix.edition.viewmodel.ModuleDependencyViewModelFactory
import org.jetbrains.anko.sdk25.coroutines.onClick

abstract class ArticleDetailSDKActivity : ArticleDetailReactActivity(), ErrorHandlerDialogCallbacks {
    private lateinit var viewModel: ArticleDetailViewModel
    private val appFeature by lazy { AppFeatureProvider.getInstance(this) }
    /**
     * Set to true by the first successful result. It is saved in onSaveInstanceState and restored
     * in onCreate, so a recreated screen that already showed an article still treats later errors
     * as follow-up errors.
     */
    private var loadedAtLeastOnce = false

    /**
     * Subclasses may override these; both are passed to ArticleDetailFragment.articleInstance when
     * the article fragment is created.
     */
    protected open val showAds = true
    protected open val showPlusLabel = true


    /**
     * The lazy uses no locking and is read only once. If the extra is missing, it falls back to
     * ArticleDetailRouteArguments.fromError with a logging message instead of throwing.
     */
    private val routeArguments: ArticleDetailRouteArguments by lazy(LazyThreadSafetyMode.NONE) {
        intent.getParcelableExtra<ArticleDetailRouteArguments>("article_detail_route_arguments_key")
            ?: ArticleDetailRouteArguments.fromError("RN logging: getViewModel ArticleDetailSDKActivity ${this::class.java.simpleName} routeArguments is null")
    }

    /**
     * Built on first use, which is the first tracked article view or share.
     */
    private val tracker by lazy {
        val dispatcher = ClassFactoryHolder.get(AnalyticsDispatcher::class.java).instance(applicationContext)
        ArticleDetailTracker(dispatcher, AppFeatureProvider.getInstance(this))
    }

    companion object {
        /**
         * Add the parent edition ID to an intent as the `parent_edition_id` extra.
         *
         * @param intent The intent to add the parent edition to as extra.
         * @param parentEditionId The parent edition identifier to add as extra.
         */
        fun addParentEditionIdToIntent(intent: Intent, parentEditionId: String?) {
            // A null id adds no extra, so onCreate's hasExtra check then treats the article as
            // having no parent edition.
            parentEditionId?.let { intent.putExtra("parent_edition_id", it) }
        }

        /**
         * An intent for the article screen [T] (the live or the edition one).
         */
        inline fun <reified T : ArticleDetailSDKActivity> createIntent(context: Context): Intent =
            Intent(context, T::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hasParentEdition = intent.hasExtra("parent_edition_id")
        val parentEditionId = if (hasParentEdition) intent.getStringExtra("parent_edition_id") else null

        viewModel = ModuleDependencyViewModelFactory.newViewModelProvider(this)[ArticleDetailViewModel::class.java]
        // The lambda creates the privacy consent client for this activity and waits for its SDK to
        // be ready; it is handed to fetchArticle together with the route arguments.
        viewModel.fetchArticle(routeArguments, parentEditionId) { viewModel.privacyConsentFlow.createClientForActivity(this@ArticleDetailSDKActivity).awaitSdkReady() }

        // Restored before any result callback is registered, so the first delivered result or
        // error sees the saved value.
        if (savedInstanceState != null) {
            loadedAtLeastOnce = savedInstanceState.getBoolean("loadedAtLeastOnce")
        }

        // onArticleResult is the result handler. The paywall behaviour's callback starts the
        // intent it is given and finishes this activity.
        viewModel.articleData.onMarketingResult(this@ArticleDetailSDKActivity, hasParentEdition, PayWallBehavior.ofExternalActivity(this, intent, { startActivity(it); finish() }), ::onArticleResult)
        viewModel.articleData.onErrorCustom(this, null, ::onArticleError)

        setContentView(R.layout.activity_article_detail)
        initToolbar()

        lockOrientationForFeature(appFeature)

        // Only on first creation. After recreation the fragment manager restores the fragment that
        // was showing (loading, error or article), and replacing it would discard that fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.article_detail_fragment_container, LoadingFragment(), "article_detail_loading").commit()
        }
    }

    private fun onArticleError(e: ErrorDisplayInformation) {
        Tolbaaken.log { "onArticleError: $e" }
        // Before any success, the whole container is replaced by an error fragment with the
        // default message. After a success, the article stays visible and the error goes to its
        // handler.
        if (!loadedAtLeastOnce) {
            val msg = e.getDefaultMessage(this@ArticleDetailSDKActivity)
            val errorFragment = ArticleDetailErrorFragment.createInstance(msg.toString())
            supportFragmentManager.beginTransaction()
                .replace(R.id.article_detail_fragment_container, errorFragment, "article_detail_error")
                .commit()
        } else {
            e.viewModelError.handlerOf(this).resolveError(1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("loadedAtLeastOnce", loadedAtLeastOnce)
    }

    /**
     * A positive dialog button press does nothing here.
     */
    override fun onDialogPositiveButtonPressed(dialogId: Int) {

    }

    /**
     * A negative press starts the action only when one is supplied.
     */
    override fun onDialogNegativeButtonPressed(dialogId: Int, action: Intent?) {
        if (action != null) {
            startActivity(action)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Fragments can attach during super.onCreate while saved fragments are restored, before
        // viewModel is assigned. Reading the lateinit then would throw, so these calls are
        // skipped.
        if (!::viewModel.isInitialized) {
            return
        }

        Tolbaaken.log { "Attaching fragment" }
        if (fragment is ArticleDetailFragment) {
            Tolbaaken.log { "Attaching fragment, update with data" }
            updateArticleFragmentWithData(fragment)
        }
    }

    override fun onResume() {
        super.onResume()

        Tolbaaken.log { "onResume" }
        // The "article_detail" tag matches the one used in showArticleFragment.
        val articleDetailFragment = supportFragmentManager.findFragmentByTag("article_detail") as? ArticleDetailFragment
        if (articleDetailFragment != null) {
            updateArticleFragmentWithData(articleDetailFragment)
        }
    }

    private fun updateArticleFragmentWithData(articleDetailFragment: ArticleDetailFragment) {
        // Does nothing when there is no last result or it holds no article.
        viewModel.articleData.lastResult()?.result?.let {
            articleDetailFragment.articleData = it
            syncToolbarWithData(it)
        }
    }

    private fun showArticleFragment() {
        val fragment = ArticleDetailFragment.articleInstance(this, showAds, showPlusLabel, routeArguments.storagePathPrefix)
        supportFragmentManager.beginTransaction()
            .replace(R.id.article_detail_fragment_container, fragment, "article_detail")
            .commit()
    }

    private fun onArticleResult(articleData: RetrievedArticle) {
        Tolbaaken.log { "Handle loaded article" }
        loadedAtLeastOnce = true
        tracker.trackArticleView(articleData.articleTitle, routeArguments.trackingData, articleData.articleTrackingData)

        // On a repeated result, for example after a refetch, the existing fragment is updated in
        // place instead of being replaced.
        val articleDetailFragment = supportFragmentManager.findFragmentByTag("article_detail") as? ArticleDetailFragment
        if (articleDetailFragment != null) {
            Tolbaaken.log { "Handle loaded article update current" }
            articleDetailFragment.articleData = articleData
            syncToolbarWithData(articleData)
        } else {
            showArticleFragment()
        }
    }

    private fun syncToolbarWithData(articleData: RetrievedArticle) {
        val isSharable = viewModel.isSharable(articleData)

        // Each sync sets a new click listener, so the share action always uses the article data
        // from the latest sync.
        shareButton?.setVisibleOrInvisible(isSharable)
        shareButton?.onClick {
            val trackingMessage = getString(R.string.ArticleDetail_share_title)
            val neutralMessage = getString(R.string.Article_share_default_message)
            // A null share data result means no tracking and no share intent.
            viewModel.getSocialShareData(articleData, trackingMessage, neutralMessage)?.let {
                tracker.trackArticleShare(trackingMessage, it.articleTrackingData)
                val shareIntent: Intent = viewModel.createShareIntent(it, trackingMessage)
                startActivity(shareIntent)
            }
        }
    }

    /**
     * Each read calls findViewById again and can yield null if the layout lacks the view, hence
     * the safe calls at each use.
     */
    private val shareButton get() = findViewById<ImageButton>(R.id.sdk_social_share_ib)
    private val toolBar get() = findViewById<Toolbar>(R.id.toolbar)

    private fun initToolbar() {
        // Without a toolbar in the layout, no action bar or navigation handling is set up.
        val toolbar = toolBar ?: return

        toolbar.findViewById<ImageView>(R.id.toolbar_logo)?.apply {
            setImageResource(R.drawable.logo_large)
        }
        toolbar.findViewById<ImageButton>(R.id.sdk_social_share_ib)?.apply {
            contentDescription = getString(R.string.ArticleDetail_share_title)
            setImageDrawable(ArticleResource.ArticleDrawableRes.ARTICLEDETAIL_SHARE_ICON.get(this@ArticleDetailSDKActivity))
        }

        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ArticleResource.ArticleDrawableRes.ARTICLEDETAIL_CLOSE_BUTTON_ICON.get(this@ArticleDetailSDKActivity))
            setDisplayShowTitleEnabled(false)
        }
        // Navigation clicks go through closeArticle so subclasses can change how the screen is
        // closed.
        toolbar.setNavigationOnClickListener {
            closeArticle()
        }
    }

    /**
     * The default behaviour only finishes this activity.
     */
    protected open fun closeArticle() {
        finish()
    }
}
