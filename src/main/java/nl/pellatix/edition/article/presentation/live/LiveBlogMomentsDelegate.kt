package nl.pellatix.edition.article.presentation.live

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nl.pellatix.edition.article.model.button.LiveBlogButtonState
import nl.pellatix.edition.article.domain.model.Article
import javax.inject.Inject

/**
 * Follows the live blog of the article on the page.
 */
interface LiveBlogMomentsDelegate {
    val liveBlogButtonState: StateFlow<LiveBlogButtonState>
    suspend fun onArticleUpdated(article: Article, scope: CoroutineScope)
}

/**
 * Keeps the page's latest article while it has a live blog; the article API serves no newer
 * moments to poll for, so no new-moments button is offered.
 */
class LiveBlogMomentsDelegateImpl @Inject constructor() : LiveBlogMomentsDelegate {
    override val liveBlogButtonState: StateFlow<LiveBlogButtonState> = MutableStateFlow(LiveBlogButtonState.Hidden)

    var liveBlogArticle: Article? = null
        private set

    override suspend fun onArticleUpdated(article: Article, scope: CoroutineScope) {
        liveBlogArticle = article.takeIf { it.hasLiveBlog }
    }
}
