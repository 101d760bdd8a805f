/*
 * Adapter for the navigation list. Position 0 is an empty plain View, and positions 1 to n show
 * the items, shifted down by CONTENT_PREFIX_ITEM when bound. setData must run before the list asks
 * for its size, since getItemCount dereferences the list with !!. setData does not notify the
 * adapter, while setSelectedItem redraws every row.
 */
package nl.pellatix.edition.ui.cnv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import nl.pellatix.edition.databinding.ListItemCnvNavigationBinding
import nl.pellatix.edition.domain.cnv.CnvNavigationItem
import nl.pellatix.edition.ui.view.LifeCycleAwareAdapter
import nl.pellatix.edition.ui.view.LifeCycleAwareViewHolder

class CnvNavigationAdapter(
    private val lifeCycleOwner: LifecycleOwner,
    private val itemClickedCallback: CnvNavigationItemCallback
) : LifeCycleAwareAdapter<LifeCycleAwareViewHolder>() {

    private var cnvNavigationItems: List<CnvNavigationItem>? = null
    /**
     * The starting value of -1 matches no item index, since item indices start at 0.
     */
    private var selectedItem = -1

    fun setData(data: List<CnvNavigationItem>) {
        cnvNavigationItems = data
    }

    fun setSelectedItem(item: Int) {
        selectedItem = item
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LifeCycleAwareViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            CnvNavigationEmptyViewHolder(
                lifeCycleOwner,
                View(parent.context)
            )
        } else {
            val binding = ListItemCnvNavigationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            val cnvNavigationViewHolder = CnvNavigationViewHolder(lifeCycleOwner, binding)
            // Every real row shares the same click callback.
            binding.setCallback(itemClickedCallback)
            cnvNavigationViewHolder
        }
    }

    /**
     * For example, 4 items give 5 rows.
     */
    override fun getItemCount(): Int = cnvNavigationItems!!.size + CONTENT_PREFIX_ITEM

    override fun onBindViewHolder(holder: LifeCycleAwareViewHolder, position: Int) {
        if (holder !is CnvNavigationViewHolder) {
            // the empty view holder has nothing to bind
            return
        }
        // For example, position 3 binds item index 2.
        val correctedPosition = position - CONTENT_PREFIX_ITEM
        cnvNavigationItems!!.get(correctedPosition)?.let {
            holder.bind(it, correctedPosition, selectedItem)
        }
    }

    /**
     * Only position 0 uses the empty type, and every other position gets a bound navigation row.
     */
    override fun getItemViewType(position: Int) = when (position) {
        BOTTOM_EMPTY_VIEW_TYPE_POSITION -> VIEW_TYPE_EMPTY
        else -> VIEW_TYPE_REAL
    }

    companion object {
        private const val BOTTOM_EMPTY_VIEW_TYPE_POSITION = 0
        private const val VIEW_TYPE_REAL = 1
        private const val VIEW_TYPE_EMPTY = 2

        // one empty item precedes the navigation items
        private const val CONTENT_PREFIX_ITEM = 1
    }
}
