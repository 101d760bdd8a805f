/*
 * Shows a list of GoalAlertTeam items in a RecyclerView: assigning data replaces the list and
 * triggers a full refresh, and each row is inflated from ListItemGaSelectedTeamBinding and filled
 * by SelectedTeamViewHolder.bind.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.pellatix.edition.databinding.ListItemGaSelectedTeamBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertTeam

class SelectedTeamsAdapter : RecyclerView.Adapter<SelectedTeamViewHolder>() {

    var data: List<GoalAlertTeam> = emptyList()
        set(value) {
            field = value
            // Refreshes every row on any assignment, even of an equal list, since no item-level
            // diff is computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedTeamViewHolder {
        return SelectedTeamViewHolder(
            ListItemGaSelectedTeamBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: SelectedTeamViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
