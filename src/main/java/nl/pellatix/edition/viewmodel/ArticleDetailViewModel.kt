/*
 * Loads one article for the detail screen, wraps it with marketing positions and publishes it
 * through articleData; it also builds share data and a share chooser intent. fetchArticle launches
 * a coroutine on coco, runs the caller's prefetch first, then picks the live or edition load from
 * appFeature. Both loads decide the paid flag for temptation through resolvePaidForTemptation,
 * which reads the "use_edition_on_mobile" toggle. fetchJob keeps the launched job so onCleared can
 * cancel it.
 */
package nl.pellatix.edition.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.pellatix.edition.AppFeature
import nl.pellatix.edition.AppFeatureProvider
import nl.pellatix.edition.featuretoggle.isFeatureToggled
import nl.pellatix.edition.repositories.MarketingPositionRepository
import nl.pellatix.edition.repositories.article.ArticleDetailRepository
import nl.pellatix.edition.repositories.article.RetrievedArticle
import nl.pellatix.edition.ui.marketingposition.MarketingPositionWrapper
import nl.pellatix.edition.ui.marketingposition.TemptationPageType
import nl.pellatix.edition.ui.marketingposition.wrapWithMarketingPositions
import nl.pellatix.edition.ui.marketingposition.wrapWithNoMarketingPositions
import nl.pellatix.edition.ui.privacywall.PrivacyConsentFlow
import nl.pellatix.edition.ui.shared.reactcomponent.route.ArticleDetailRouteArguments

/**
 * coco is the context for both the launch and the live-data load; it defaults to the main
 * dispatcher.
 */
class ArticleDetailViewModel(
    private val repository: ArticleDetailRepository,
    private val marketingPositionRepository: MarketingPositionRepository,
    private val appFeature: AppFeature,
    val privacyConsentFlow: PrivacyConsentFlow,
    private val coco: CoroutineContext = Dispatchers.Main
) : ViewModel() {
    /**
     * Each fetchArticle call replaces this reference, and only the job stored here is cancelled in
     * onCleared.
     */
    private var fetchJob: Job? = null
    data class ShareArticleData(
        val shareMessage: String,
        val url: String,
        val articleTrackingData: Map<*, *>?,
        val dialogTitle: String,
        val shareEmailSubject: String
    )
    fun isSharable(articleData: RetrievedArticle) = !articleData.articleShareUrl.isNullOrBlank()

    val articleData = ViewModelLiveData<MarketingPositionWrapper<RetrievedArticle>>()

    /**
     * The fetch runs in a scope built from coco rather than a lifecycle-bound scope, so it has to
     * be cancelled explicitly here.
     */
    public override fun onCleared() {
        fetchJob?.cancel(CancellationException("onCleared"))
    }

    fun getSocialShareData(articleData: RetrievedArticle, shareDialogTitle: String, shareFallbackMessage: String): ShareArticleData? {
        return createShareData(articleData, shareDialogTitle, shareFallbackMessage)
    }

    /**
     * The text extra is the message, a newline, then the URL: message "Title" and url "u" give
     * "Title\nu". The chooser title comes from the parameter, not from
     * shareArticleData.dialogTitle.
     */
    fun createShareIntent(shareArticleData: ShareArticleData, shareDialogTitle: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareArticleData.shareEmailSubject)
            putExtra(Intent.EXTRA_TEXT, shareArticleData.shareMessage + "\n" + shareArticleData.url)
        }.let { Intent.createChooser(it, shareDialogTitle) }
    }

    fun fetchArticle(
        routeArguments: ArticleDetailRouteArguments,
        parentEditionId: String?,
        prefetch: suspend () -> Unit
    ) {
        fetchJob = CoroutineScope(coco).launch {
            // Prefetch runs in the same coroutine before the load, so if it throws, no article is
            // fetched.
            prefetch.invoke()
            when (appFeature) {
                // On Live, edition scope is simply whether a parent edition id was given; other
                // features pass that id on as editionId.
                AppFeature.Live -> fetchArticleForLive(routeArguments, parentEditionId != null)
                else -> fetchArticleForEdition(parentEditionId, routeArguments)
            }
        }
    }

    // Inside an edition, articles are never treated as paid once the edition-on-mobile toggle is on.
    fun resolvePaidForTemptation(articlePaidFlag: Boolean, isEditionScope: Boolean): Boolean =
        if (isEditionScope && isFeatureToggled("use_edition_on_mobile")) {
            // Example: a paid article in edition scope with the toggle on resolves to false; with
            // the toggle off, or outside edition scope, it stays true.
            false
        } else {
            articlePaidFlag
        }

    fun RetrievedArticle.isArticlePaid(
        isEditionScope: Boolean
    ): Boolean = resolvePaidForTemptation(paid, isEditionScope)

    suspend fun fetchArticleForEdition(
        editionId: String?,
        routeArguments: ArticleDetailRouteArguments
    ) {
        val articleUrl = routeArguments.articleUrl
        val storagePathPrefix = routeArguments.storagePathPrefix
        // localFile must be non-null on this path; the !! below throws inside the load block
        // otherwise.
        val localPath = routeArguments.localFile

        articleData.loadInViewModelScope(this, coco) {
            val rawArticle = repository.fetchEditionArticle(articleUrl, storagePathPrefix, localPath!!)
            // The toggle is read once so the branch and the content-id lambda see the same value.
            val useEdition = isFeatureToggled("use_edition_on_mobile")
            // With the toggle on and no edition id there is no id to request positions for, so
            // none are attached.
            if (useEdition && editionId == null) {
                rawArticle.wrapWithNoMarketingPositions()
            } else {
                // Example: toggle on and editionId "e1" give "e1"; toggle off gives the article's
                // own id whatever editionId is. The !! holds because the branch above excludes a
                // null editionId when the toggle is on.
                val positionIdForMarketingPositions: (RetrievedArticle) -> String = {
                    if (useEdition) {
                        editionId!!
                    } else {
                        it.articleId
                    }
                }
                // Edition scope is fixed to true, so with the toggle on no edition article counts
                // as paid.
                rawArticle.wrapWithMarketingPositions(
                    repo = marketingPositionRepository,
                    contentId = positionIdForMarketingPositions,
                    isPaid = { it.isArticlePaid(isEditionScope = true) },
                    isEditionContent = true,
                    temptationPageType = TemptationPageType.Article
                )
            }
        }
    }

    suspend fun fetchArticleForLive(
        routeArguments: ArticleDetailRouteArguments,
        isEditionScope: Boolean
    ) {
        articleData.loadInViewModelScope(this, coco) {
            // Positions are always keyed by the article id here; isEditionScope drives both the
            // paid decision and isEditionContent.
            repository.fetchLiveArticle(routeArguments.articleUrl).wrapWithMarketingPositions(
                repo = marketingPositionRepository,
                contentId = { it.articleId },
                isPaid = { it.isArticlePaid(isEditionScope) },
                isEditionContent = isEditionScope,
                temptationPageType = TemptationPageType.Article
            )
        }
    }


    companion object {
        /**
         * Uses the shared repository and provider instances and the default main context.
         */
        fun getInstance(context: Context): ArticleDetailViewModel =
            ArticleDetailViewModel(
                ArticleDetailRepository.getInstance(context),
                MarketingPositionRepository.getInstance(context),
                AppFeatureProvider.getInstance(context),
                PrivacyConsentFlow.getInstance(context)
            )

        fun createShareData(
            article: RetrievedArticle,
            shareDialogTitle: String,
            shareFallbackMessage: String
        ): ShareArticleData? {
            // Title and message both come from articleShareTitle, falling back to
            // shareFallbackMessage when it is null.
            val onDeviceTitle: String = article.articleShareTitle ?: shareFallbackMessage
            val onDeviceMessage: String = article.articleShareTitle ?: shareFallbackMessage
            val articleTrackingData = article.articleTrackingData
            // A null share URL yields null, so no share data exists without a URL.
            return article.articleShareUrl?.let { url ->
                ShareArticleData(
                    shareMessage = onDeviceMessage,
                    url = url,
                    articleTrackingData = articleTrackingData,
                    dialogTitle = shareDialogTitle,
                    shareEmailSubject = onDeviceTitle
                )
            }
        }
    }
}
