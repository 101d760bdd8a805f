package nl.pellatix.edition.ui.goalalert

/**
 * Actions triggered from the league settings layout.
 */
interface GoalAlertLeagueSettingsView {
    /**
     * Invoked from the layout through binding.view.
     */
    fun onSavePressed()
}
