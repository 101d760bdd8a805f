/*
 * Defines the three row holders for the team selection list: a loading placeholder, a team row and
 * a header showing the selected count. A TeamView caches its team, checked state and the two
 * selection counts, and recomputes its disabled flag from them whenever one changes. A click only
 * asks for the flipped state through the callback. The row changes its checked state only when the
 * adapter pushes it back through setSelected, so a rejected selection leaves it unchanged.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.q42.tolbaaken.Tolbaaken
import com.q42.tolbaaken.TolbaakenLogLevel.Debug

import nl.pellatix.edition.databinding.ListItemGaTeamBinding
import nl.pellatix.edition.databinding.ListItemGaTeamCountHeaderBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

sealed class GoalAlertTeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Loading(view: View) : GoalAlertTeamViewHolder(view)

    class TeamView(
        private val league: GoalAlertLeague,
        val binding: ListItemGaTeamBinding,
        selectionCallback: (GoalAlertTeam, Boolean) -> Unit
    ) : GoalAlertTeamViewHolder(binding.root) {

        private lateinit var team: GoalAlertTeam
        private var selected = false
        private var selectedCount = 0
        private var selectedTopTeamCount = 0

        init {
            // Sends the inverse of the cached state and does not change it here.
            binding.root.setOnClickListener {
                selectionCallback(team, !selected)
            }
        }

        /**
         * A selected row is never disabled, so it can always be unselected. Otherwise the row is
         * disabled at the total limit, or when it is a top team and the top-team limit is reached.
         * Example: maxTeams 5 and 5 selected disables every unselected row.
         */
        fun isDisabled(): Boolean {
            if (selected) {
                return false
            }
            if (selectedCount >= league.maxTeams) {
                return true
            }
            if (team.topTeam && selectedTopTeamCount >= league.maxTopTeams) {
                Tolbaaken.log(
                    message = "Disable top team: count: $selectedTopTeamCount, max: ${league.maxTopTeams}",
                    logLevel = Debug
                )
                return true
            }
            return false
        }

        /**
         * All cached fields are set before isDisabled, which reads them.
         */
        fun bind(team: GoalAlertTeam, selectedCount: Int, selected: Boolean, selectedTopTeamCount: Int) {
            this.team = team
            this.selectedCount = selectedCount
            this.selected = selected
            this.selectedTopTeamCount = selectedTopTeamCount

            binding.root.isSelected = selected
            binding.team = team
            binding.selected = selected
            binding.disabled = isDisabled()

            // Applies the binding changes immediately instead of at the next frame, so recycled
            // rows show no stale state.
            binding.executePendingBindings()
        }

        /**
         * Partial update from the adapter's count payload; only the disabled flag can change.
         */
        fun setSelectedCount(count: Int) {
            this.selectedCount = count

            binding.disabled = isDisabled()
            binding.executePendingBindings()
        }

        fun setSelected(selected: Boolean) {
            this.selected = selected

            binding.selected = selected
            binding.root.isSelected = selected
            binding.disabled = isDisabled()
            binding.executePendingBindings()
        }

        /**
         * Partial update after a top team is added or removed; only the disabled flag can change.
         */
        fun setSelectedTopTeamCount(count: Int) {
            Tolbaaken.log(message = "setting selectedTopTeamCount to :$count", logLevel = Debug)
            this.selectedTopTeamCount = count
            binding.disabled = isDisabled()
            binding.executePendingBindings()
        }
    }

    /**
     * The league is set on this binding by the adapter at creation; only the count is updated
     * later.
     */
    class CountingHeader(val binding: ListItemGaTeamCountHeaderBinding) :
        GoalAlertTeamViewHolder(binding.root) {

        fun setSelectedCount(count: Int) {
            binding.selectedTeamCount = count
            binding.executePendingBindings()
        }
    }
}
