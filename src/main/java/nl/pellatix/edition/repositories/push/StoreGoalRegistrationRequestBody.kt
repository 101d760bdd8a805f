/*
 * Request body serialized by Moshi; applicationMode and platformIdentifier keep fixed default
 * values unless a caller passes others.
 */
package nl.pellatix.edition.repositories.push

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreGoalRegistrationRequestBody(
    val applicationMode: String = "release",
    val competitionId: String,
    val deviceToken: String,
    val platformIdentifier: String = "Android",
    val teamIds: List<TeamId>,
)
