package nl.pellatix.edition.article.presentation.live

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.pellatix.common.DpgBrand
import nl.pellatix.domain.base.successValueOrNull
import nl.pellatix.edition.article.data.converters.toModel
import nl.pellatix.edition.article.data.datasource.remote.ArticleApi
import nl.pellatix.edition.article.model.button.LiveBlogButtonState
import nl.pellatix.edition.article.domain.model.Article
import nl.pellatix.edition.article.domain.model.Block
import nl.pellatix.edition.article.domain.model.LiveBlogNewMomentsCount
import nl.pellatix.edition.article.mappers.toArticleType
import nl.pellatix.edition.article.model.ArticleBrand
import nl.pellatix.edition.article.model.button.style.toLiveBlogLoadMomentsButtonTitleStyle
import nl.pellatix.edition.feature.article.R
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ResourceString
import javax.inject.Inject

/**
 * Follows the live blog of the article on the page, and loads its new or its older moments into
 * the article.
 */
interface LiveBlogMomentsDelegate {
    val liveBlogButtonState: StateFlow<LiveBlogButtonState>
    suspend fun onArticleUpdated(article: Article, scope: CoroutineScope)

    /** The article with the moments counted for the button on top of its live blog, or null when they don't load. */
    suspend fun onLiveBlogNewMomentsClicked(article: Article): Article?

    /** The article with its live blog's moments before [oldestMomentDateTime] below the others, or null when they don't load. */
    suspend fun onLiveBlogOldMomentsClick(article: Article, liveBlogId: String, oldestMomentDateTime: String): Article?
}

/**
 * While the page's article has a live blog, asks the article API right away and then every
 * [COUNT_INTERVAL_MS] how many moments came after its newest one, and offers the new-moments
 * button while there are any.
 */
class LiveBlogMomentsDelegateImpl @Inject constructor(
    private val api: ArticleApi,
    private val brand: DpgBrand,
) : LiveBlogMomentsDelegate {
    private val _liveBlogButtonState = MutableStateFlow<LiveBlogButtonState>(LiveBlogButtonState.Hidden)
    override val liveBlogButtonState: StateFlow<LiveBlogButtonState> = _liveBlogButtonState.asStateFlow()

    private var newMomentsCount: LiveBlogNewMomentsCount? = null
    private var following: Pair<String, Job>? = null

    // The same article arrives again on each rebuild of the page; only a new newest moment starts
    // the count over.
    override suspend fun onArticleUpdated(article: Article, scope: CoroutineScope) {
        val liveBlog = article.body.firstNotNullOfOrNull { it as? Block.LiveBlogBlock }?.takeIf { article.hasLiveBlog }
        val since = liveBlog?.moments?.firstOrNull()?.dateTime ?: article.publication.publicationDateTime
        if (liveBlog == null) {
            following?.second?.cancel()
            following = null
            newMomentsCount = null
            _liveBlogButtonState.value = LiveBlogButtonState.Hidden
            return
        }
        if (since == null) return
        if (following?.first == since && following?.second?.isActive == true) return
        following?.second?.cancel()
        val style = article.styleVariant.toArticleType(ArticleBrand.valueOf(brand.name)).toLiveBlogLoadMomentsButtonTitleStyle()
        following = since to scope.launch {
            while (true) {
                api.getLiveBlogNewMomentsCount(liveBlog.liveBlogId, since).successValueOrNull?.toModel(liveBlog.liveBlogId, since)?.let { count ->
                    newMomentsCount = count
                    _liveBlogButtonState.value = if (count.newMomentsAmount > 0) {
                        LiveBlogButtonState.Shown(StyleableViewDataString(ResourceString(R.string.ArticleDetail_liveBlog_newMoments, listOf(count.newMomentsAmount)), style))
                    } else {
                        LiveBlogButtonState.Hidden
                    }
                }
                delay(COUNT_INTERVAL_MS)
            }
        }
    }

    override suspend fun onLiveBlogNewMomentsClicked(article: Article): Article? {
        val count = newMomentsCount ?: return null
        val newer = api.getLiveBlogMoments(count.liveBlogId, since = count.dateTime).successValueOrNull ?: return null
        _liveBlogButtonState.value = LiveBlogButtonState.Hidden
        return article.withLiveBlog(count.liveBlogId) { it.copy(moments = newer.toModel(it.blockId).moments + it.moments) }
    }

    override suspend fun onLiveBlogOldMomentsClick(article: Article, liveBlogId: String, oldestMomentDateTime: String): Article? {
        val older = api.getLiveBlogMoments(liveBlogId, before = oldestMomentDateTime).successValueOrNull ?: return null
        return article.withLiveBlog(liveBlogId) { block ->
            older.toModel(block.blockId).let { block.copy(moments = block.moments + it.moments, hasMoreMoments = it.hasMoreMoments) }
        }
    }

    private fun Article.withLiveBlog(liveBlogId: String, update: (Block.LiveBlogBlock) -> Block.LiveBlogBlock) =
        copy(body = body.map { if (it is Block.LiveBlogBlock && it.liveBlogId == liveBlogId) update(it) else it })

    private companion object {
        const val COUNT_INTERVAL_MS = 30_000L
    }
}
