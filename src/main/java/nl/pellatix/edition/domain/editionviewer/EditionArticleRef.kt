/*
 * Maps a JSON article reference: a required url and an optional storagePath, exposed through
 * FlexArticleRef.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexArticleRef

@JsonClass(generateAdapter = true)
data class EditionArticleRef(
    override val url: String,
    override val storagePath: String?,
) : FlexArticleRef
