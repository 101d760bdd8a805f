package nl.pellatix.edition.article.presentation.ui.analytics

/**
 * How far the reader scrolled: the last block seen (index from 0 and id) of all the page's items.
 */
data class ArticleLastVisibleElement(
    val lastVisibleBlockIndex: Int,
    val lastVisibleBlockId: String?,
    val totalElements: Int,
)
