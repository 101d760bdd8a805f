/*
 * Holds an article url and optional storage path; Moshi converts it through
 * SlimArticleRefJsonAdapter.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlimArticleRef(
    override val url: String,
    override val storagePath: String? = null,
) : FlexArticleRef
