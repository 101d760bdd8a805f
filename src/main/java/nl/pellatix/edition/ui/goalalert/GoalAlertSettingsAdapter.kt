/*
 * Lists goal alert settings as rows: a header, then one row per league, then a footer. While no
 * settings are set, a loading row takes the footer's place. setData swaps the settings and redraws
 * every row. viewTypeForPosition decides each row's kind, and that choice drives ids, view types
 * and binding. The integer view type is a layout resource id, which onCreateViewHolder maps back
 * through viewTypeOf.
 */
package nl.pellatix.edition.ui.goalalert

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nl.pellatix.edition.domain.goalalert.GoalAlertSettings
import nl.pellatix.edition.ui.databinding.BindableAdapter
import nl.pellatix.edition.viewmodel.goalalert.GoalAlertSettingsViewModel

internal class GoalAlertSettingsAdapter(
    val settingsCallbacks: SettingsViewCallbacks,
    val model: GoalAlertSettingsViewModel.GoalAlertToggleBindingModel
) : RecyclerView.Adapter<GoalAlertAdapterView>(), BindableAdapter<GoalAlertSettings?> {

    /**
     * Null means settings are still loading, so rows are header plus loading only.
     */
    private var data: GoalAlertSettings? = null

    override fun setData(data: GoalAlertSettings?) {
        this.data = data
        notifyDataSetChanged()
    }

    init {
        // Without stable ids RecyclerView ignores getItemId below.
        setHasStableIds(true)
    }

    // Division rows share a layout, so their position is folded into the id to keep ids unique
    override fun getItemId(position: Int): Long = when (viewTypeForPosition(position)) {
        // E.g. a division at position 2 gets Division.layoutRes + 2046.
        ViewType.Division -> (ViewType.Division.layoutRes + position * 1023).toLong()
        else -> viewTypeForPosition(position).layoutRes.toLong()
    }

    /**
     * Check order matters: position 0 is the header even while loading, and the loading check
     * precedes the footer check.
     */
    fun viewTypeForPosition(position: Int): ViewType = when {
        position == 0 -> ViewType.Header
        data == null -> ViewType.Loading
        position == itemCount - 1 -> ViewType.Footer
        else -> ViewType.Division
    }

    override fun getItemViewType(position: Int): Int = viewTypeForPosition(position).layoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoalAlertAdapterView =
        viewTypeOf(viewType).inflate(parent).apply {
            // Division holders get the shared toggle model once at creation, not on each bind.
            if (this is GoalAlertAdapterView.DivisionSettingsViewHolder) {
                setModel(this@GoalAlertSettingsAdapter.model)
            }
        }

    /**
     * E.g. 3 leagues give 5 rows: header, positions 1 to 3, footer at 4; null data gives header
     * plus loading.
     */
    override fun getItemCount(): Int = (data
        ?.leagues
        ?.size
        ?: 0) + 2 // Header plus Loading or Footer = 2

    override fun onBindViewHolder(holder: GoalAlertAdapterView, position: Int) {
        when (holder) {
            is GoalAlertAdapterView.MainToggleViewHolder ->
                holder.bind(settingsCallbacks, model, data)
            is GoalAlertAdapterView.DivisionSettingsViewHolder ->
                holder.bind(data?.leagues?.get(position - 1), settingsCallbacks)
            is GoalAlertAdapterView.FooterViewHolder ->
                holder.bind(data)
            is GoalAlertAdapterView.LoadingViewHolder -> {
                // Nothing.
            }
        }
    }

    /**
     * Rebinds only the header row, so the main toggle redraws from the current model and data.
     */
    fun restoreMainToggle() = notifyItemChanged(0)
}
