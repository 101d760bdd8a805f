/*
 * Holds a source's type tag, file size, storage path and URL; none has a default, so each must be
 * supplied.
 */
package nl.pellatix.edition.domain.editionviewer

import com.squareup.moshi.JsonClass
import nl.pellatix.edition.domain.eom.FlexSource

@JsonClass(generateAdapter = true)
data class EditionSource(
  override val _type: String,
  override val fileSize: Double,
  override val storagePath: String,
  override val url: String
) : FlexSource
