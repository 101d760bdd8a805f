/*
 * Shows ServiceMenuListItems in a RecyclerView, choosing the header or the item layout from each
 * item's isHeader flag. Only item rows get the click listener, which receives the clicked item.
 * Lists given to submitList are diffed with DIFF_CALLBACK.
 */
package nl.pellatix.edition.ui.menu

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import be.pellatix.android.news.mobilepa.R

import nl.pellatix.edition.viewmodel.menu.ServiceMenuListItem

class ServiceMenuAdapter(
    private val onItemClickedListener: (title: ServiceMenuListItem) -> Unit
) : ListAdapter<ServiceMenuListItem, ServiceMenuViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // A header item maps to 0 and inflates service_menu_header_item; any other item maps to 1.
        return if (getItem(position).isHeader) HEADER_TYPE else ITEM_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceMenuViewHolder {
        // getItemViewType returns only these two values, so the throwing branch is reached only if
        // a view type comes from elsewhere.
        return when (viewType) {
            HEADER_TYPE -> ServiceMenuViewHolder.HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.service_menu_header_item,
                    parent,
                    false
                )
            )
            ITEM_TYPE -> ServiceMenuViewHolder.ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.service_menu_list_item,
                    parent,
                    false
                ),
                onItemClickedListener
            )
            else -> throw IllegalStateException("Unrecognized viewType in ServiceMenuAdapter")
        }
    }

    override fun onBindViewHolder(holder: ServiceMenuViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private companion object {
        private const val HEADER_TYPE = 0
        private const val ITEM_TYPE = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ServiceMenuListItem>() {
            // Items are matched by equals on the whole item, so an item that equals sees as
            // changed counts as removed and re-added rather than updated in place.
            override fun areItemsTheSame(
                oldItem: ServiceMenuListItem,
                newItem: ServiceMenuListItem
            ): Boolean = oldItem == newItem

            // Only the title is compared, so a change in any other field alone does not mark the
            // row as changed.
            override fun areContentsTheSame(
                oldItem: ServiceMenuListItem,
                newItem: ServiceMenuListItem
            ): Boolean = oldItem.title == newItem.title
        }
    }
}
