/*
 * JSON pair of a consent question id and a team id, with its Moshi adapter generated at build
 * time.
 */
package nl.pellatix.edition.repositories.push

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamId(
    val consentQuestionId: String,
    val teamId: String
)
