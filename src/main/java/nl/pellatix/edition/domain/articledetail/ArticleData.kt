/*
 * Holds the bundle key under which an article's title is stored.
 */
package nl.pellatix.edition.domain.articledetail

class ArticleData {
    companion object {
        const val ARTICLE_TITLE = "title"
    }
}
