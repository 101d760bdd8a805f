/*
 * Callback for a click on the select teams button, with the login state.
 */
package nl.pellatix.edition.ui.goalalert

interface GoalAlertFeedAdapterCallbacks {
    fun onSelectTeamsButtonClicked(loggedIn: Boolean)
}
