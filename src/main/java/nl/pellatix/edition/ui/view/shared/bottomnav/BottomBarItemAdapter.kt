/*
 * Builds the bottom bar's item list and the view for each item, for use by BottomBarContainerView.
 * The list is created lazily on first access. A feature toggle chooses one of two string-array
 * resources, each string becomes a BottomBarItemType, the Menu type receives the menu title
 * resource, and each type is then turned into a BottomBarItem.
 */
package nl.pellatix.edition.ui.view.shared.bottomnav

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import be.pellatix.android.news.mobilepa.R
import com.airbnb.lottie.LottieAnimationView
import nl.pellatix.edition.featuretoggle.featureToggle
import nl.pellatix.edition.util.extensions.setScaleOnTouch
import org.jetbrains.anko.textResource

class BottomBarItemAdapter(
        private val context: Context,
        private val onClickListener: (Int, BottomBarItem) -> Unit,
    private val menuTitleResource: Int
) : ItemAdapter<BottomBarItem> {

    private val bottomItems: List<BottomBarItem> by
        lazy {
            val bottomItems = featureToggle(
                "use_edition_on_mobile",
                disabled = { R.array.bottom_bar_items },
                enabled = { R.array.bottom_bar_items_eom })
            context.resources.getStringArray(bottomItems).map { BottomBarItemType.valueOf(it) }
                .map(::applyMenuTitleResource)
                .map(BottomBarItemType::toBottomBarItem)
        }

    override val items get() = bottomItems

    /**
     * @return -1 if item is not in items
     */
    internal fun indexOfItem(type: BottomBarItemType) = bottomItems.indexOfFirst { it.viewId == type.itemId }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItemAt(position: Int) = bottomItems[position]

    override fun createItemView(container: ViewGroup, position: Int): View {
        val item = getItemAt(position)
        // Inflated with attachToRoot false so that the container's layout params apply while the
        // caller adds the view itself, as notifyDataSetChanged does.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.component_bottom_navigation_item, container, false).apply {
                    id = item.viewId

                    findViewById<TextView>(nl.pellatix.edition.R.id.textLabel).textResource = item.labelResourceId

                    findViewById<LottieAnimationView>(nl.pellatix.edition.R.id.imageIcon).apply {
                        setAnimation(item.animationRes)
                    }

                    setOnClickListener {
                        // The position and the item are captured when the view is built, so the
                        // listener reports the position the view had at creation.
                        onClickListener(position, item)
                    }

                    setScaleOnTouch(findViewById<LottieAnimationView>(nl.pellatix.edition.R.id.imageIcon), true)
                }

        return view
    }

    private fun applyMenuTitleResource(itemType:BottomBarItemType) : BottomBarItemType{
        // Only the Menu type is changed, and all other types pass through as they are.
        if(itemType.itemId == BottomBarItemType.Menu.itemId){
            itemType.titleResId = menuTitleResource
        }
        return itemType
    }
}
