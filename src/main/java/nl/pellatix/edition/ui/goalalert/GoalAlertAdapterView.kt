/*
 * Builds the view holders for the goal alert settings list, where each row is a header toggle, a
 * division row, a footer or a loading row. The companion factories inflate each row's binding and
 * return it wrapped in the matching holder. The adapter that uses them then calls that holder's
 * bind method. A division row sets up its horizontal team list and SelectedTeamsAdapter here,
 * once, when the row is created. This lets the "selectedTeams" binding adapter later cast to that
 * adapter type and swap in its data.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.pellatix.edition.databinding.ListItemGaSettingsDivisionBinding
import nl.pellatix.edition.databinding.ListItemGaSettingsFooterBinding
import nl.pellatix.edition.databinding.ListItemGaSettingsHeaderBinding
import nl.pellatix.edition.domain.goalalert.GoalAlertLeague
import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel

/**
 * Sealed so an adapter can `when` over the four row kinds without an else branch.
 */
sealed class GoalAlertAdapterView(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class MainToggleViewHolder(val binding: ListItemGaSettingsHeaderBinding) : GoalAlertAdapterView(binding.root) {
        /**
         * executePendingBindings applies the new values at once, so a recycled row does not show
         * the previous row's data until the next frame.
         */
        fun bind(callbacks: SettingsViewCallbacks, model: GoalAlertSettingsViewModel.GoalAlertToggleBindingModel, data: GoalAlertSettings?) {
            binding.callbacks = callbacks
            binding.model = model
            binding.settings = data
            binding.executePendingBindings()
        }
    }

    class DivisionSettingsViewHolder(val binding: ListItemGaSettingsDivisionBinding) : GoalAlertAdapterView(binding.root) {

        fun bind(league: GoalAlertLeague?, callbacks: SettingsViewCallbacks) {
            binding.setLeague(league)
            binding.setCallbacks(callbacks)
            binding.executePendingBindings()
        }

        /**
         * Unlike bind, this does not execute pending bindings, so the model shows up on the next
         * binding pass.
         */
        fun setModel(model: GoalAlertSettingsViewModel.GoalAlertToggleBindingModel) {
            binding.setModel(model)
        }
    }

    class FooterViewHolder(val binding: ListItemGaSettingsFooterBinding) : GoalAlertAdapterView(binding.root) {

        /**
         * Only the settings are assigned, with no immediate execution, so the footer refreshes on
         * the next binding pass.
         */
        fun bind(setting: GoalAlertSettings?) {
            binding.settings = setting
        }
    }

    /**
     * Has no bind method; the row only shows its inflated layout.
     */
    class LoadingViewHolder(itemView: View) : GoalAlertAdapterView(itemView)

    companion object {
        fun toggle(inflater: LayoutInflater, parent: ViewGroup): GoalAlertAdapterView {
            val binding = ListItemGaSettingsHeaderBinding.inflate(inflater, parent, false)
            return MainToggleViewHolder(binding)
        }

        fun division(inflater: LayoutInflater, parent: ViewGroup): GoalAlertAdapterView {
            val context = parent.context
            val binding: ListItemGaSettingsDivisionBinding = ListItemGaSettingsDivisionBinding.inflate(inflater, parent, false)
            // Horizontal, not reversed: selected teams scroll sideways inside the vertical
            // settings list.
            binding.teamList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Each division row gets its own adapter instance, which the "selectedTeams" binding
            // adapter expects to find here.
            binding.teamList.adapter = SelectedTeamsAdapter()
            return DivisionSettingsViewHolder(binding)
        }

        fun footer(inflater: LayoutInflater, parent: ViewGroup): GoalAlertAdapterView {
            return FooterViewHolder(ListItemGaSettingsFooterBinding.inflate(inflater, parent, false))
        }

        fun loading(inflater: LayoutInflater, parent: ViewGroup): GoalAlertAdapterView {
            // Inflated without data binding because the loading row has nothing to bind.
            val view = inflater.inflate(ViewType.Loading.layoutRes, parent, false)
            return LoadingViewHolder(view)
        }
    }

}
