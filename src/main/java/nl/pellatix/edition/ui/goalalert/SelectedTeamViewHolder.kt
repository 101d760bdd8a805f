package nl.pellatix.edition.ui.goalalert

import androidx.recyclerview.widget.RecyclerView

import nl.pellatix.edition.databinding.ListItemGaSelectedTeamBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

/**
 * A chosen team under its league in the goal alert settings: logo and short name.
 */
class SelectedTeamViewHolder(private val binding: ListItemGaSelectedTeamBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(team: GoalAlertTeam) {
        binding.team = team
        binding.executePendingBindings()
    }
}
