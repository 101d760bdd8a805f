/*
 * Binds the rows of a service menu list and reports row taps through a callback. The adapter picks
 * one of two holders: a header that only shows a title, or an item row that shows a title,
 * optional summary, divider and trailing icon. Item rows keep the last bound item so the click
 * listener, set once at construction, reports whichever item the row shows now. Every view
 * property is set on each bind, because recycled rows keep the values left by the previous item.
 */
package nl.pellatix.edition.ui.menu

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.pellatix.android.news.mobilepa.R
import com.bumptech.glide.Glide
import nl.pellatix.edition.R.id
import nl.pellatix.edition.domain.servicemenu.ServiceMenuItemType
import nl.pellatix.edition.viewmodel.menu.ServiceMenuListItem

abstract class ServiceMenuViewHolder(
        itemView: View
) :
        RecyclerView.ViewHolder(itemView) {
    /**
     * Called on each (re)bind, so implementations must set or reset every view state the previous
     * item may have changed.
     */
    abstract fun bind(item: ServiceMenuListItem)

    class ItemViewHolder(
            itemView: View,
            onItemClickedListener: (item: ServiceMenuListItem) -> Unit
    ) :
            ServiceMenuViewHolder(itemView) {
        // Stays null until the first bind, so a tap before then reports nothing.
        private var currentItem: ServiceMenuListItem? = null

        init {
            // Registered once per holder, not per bind, and reads currentItem at tap time so it
            // always reports the row's present item.
            itemView.setOnClickListener {
                currentItem?.let {
                    onItemClickedListener(it)
                }
            }
        }

        // Only ServiceItem rows fill the views; any other list item just becomes the click target
        // and the views keep their old content.
        override fun bind(item: ServiceMenuListItem) {
            currentItem = item
            if (item is ServiceMenuListItem.ServiceItem) {
                itemView.findViewById<TextView>(id.serviceMenuItemTitle).text = item.title
                itemView.findViewById<ImageView>(id.divider).visibility =
                        if (item.hideDivider) View.GONE else View.VISIBLE
                // Must run after the divider line above: for APP_VERSION rows it hides the divider
                // again, overriding a false hideDivider.
                setItemSummary(item)
                setIcon(item)
            }
        }

        private fun setIcon(item: ServiceMenuListItem.ServiceItem) {
            // There is no icon for the App version
            if (item.type == ServiceMenuItemType.APP_VERSION) {
                // Set explicitly because the same view may hold an icon from a previous
                // non-version row.
                itemView.findViewById<ImageView>(id.serviceMenuItemIcon).visibility = View.GONE
            } else {
                // A row with no url gets a chevron; a row with a url gets the open-external icon.
                val iconIdRes = if (item.url == null) R.drawable.ic_chevron_right_black else R.drawable.ic_open_external_white
                Glide.with(itemView).load(iconIdRes).into(itemView.findViewById<ImageView>(id.serviceMenuItemIcon))
                // Restores visibility in case this recycled row last showed an APP_VERSION item,
                // which hid the icon.
                itemView.findViewById<ImageView>(id.serviceMenuItemIcon).visibility = View.VISIBLE
            }
        }

        private fun setItemSummary(item: ServiceMenuListItem.ServiceItem) {
            val itemSummary = itemView.findViewById<TextView>(id.serviceMenuItemSummary)
            // A non-empty subtitle wins, even on an APP_VERSION row; otherwise only APP_VERSION
            // rows get a summary, and all other rows hide it.
            when {
                item.subtitle.isNotEmpty() -> {
                    itemSummary.text = item.subtitle
                    itemSummary.visibility = View.VISIBLE
                }
                item.type == ServiceMenuItemType.APP_VERSION -> {
                    // Fills the app-info string pattern with a fixed version literal.
                    val appVersionText = itemView.context.getString(
                            R.string.preference_app_info_pattern,
                            "5.37.1 (23052132) ")
                    itemSummary.text = appVersionText
                    itemSummary.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(id.divider).visibility = View.GONE
                }
                else -> itemSummary.visibility = View.GONE
            }
        }
    }

    class HeaderViewHolder(
            itemView: View
    ) :
            ServiceMenuViewHolder(itemView) {
        /**
         * Uses only the title shared by every list item, so any item type can be bound here.
         */
        override fun bind(item: ServiceMenuListItem) {
            itemView.findViewById<TextView>(id.serviceMenuHeaderTitle).text = item.title
        }
    }
}
