/*
 * Builds the goal-alert registration body for one league: the league id becomes competitionId, and
 * each team, in list order, becomes a TeamId with its consent question id; an empty team list
 * gives empty teamIds.
 */
package nl.pellatix.edition.repositories.push

import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

internal fun fromGoalAlertTeams(
    token: String,
    league: GoalAlertLeague,
    teams: List<GoalAlertTeam>,
): StoreGoalRegistrationRequestBody {
    return StoreGoalRegistrationRequestBody(
        competitionId = league.id,
        deviceToken = token,
        teamIds = teams.map { team ->
            with(team) {
                TeamId(consentQuestionId = consentQuestionId, teamId = id)
            }
        },
    )
}
