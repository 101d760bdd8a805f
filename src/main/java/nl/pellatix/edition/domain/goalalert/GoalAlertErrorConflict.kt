package nl.pellatix.edition.domain.goalalert

/**
 * The body of a 409 answer of the Goal Alert settings API: its description is shown to the user.
 */
data class GoalAlertErrorConflict(val description: String)
