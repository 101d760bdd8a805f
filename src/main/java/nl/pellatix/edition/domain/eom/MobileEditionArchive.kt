/*
 * The archive of editions: a root plus one info entry per edition.
 */
package nl.pellatix.edition.domain.eom

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileEditionArchive(
    val root: String,
    val editions: List<MobileEditionInfo>
)
