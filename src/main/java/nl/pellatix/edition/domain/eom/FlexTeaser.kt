/*
 * A teaser: a required flexbox layout plus an optional article id and an optional article
 * reference.
 */
package nl.pellatix.edition.domain.eom

interface FlexTeaser {
    val articleId: String?
    val articleRef: FlexArticleRef?
    val flexbox: Flexbox
}
