/*
 * Holds a teaser whose flexbox is required, while the article id and reference default to null.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimTeaser(
    override val articleId: String? = null,
    override val flexbox: SlimFlexBox,
    override val articleRef: SlimArticleRef? = null,
) : FlexTeaser
