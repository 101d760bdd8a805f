/*
 * Shows one child view per adapter item inside this LinearLayout and highlights one position.
 * Assigning adapter rebuilds the children through the adapter's createItemView, then reselects
 * either a position restored from saved state or the current one. Selecting recolours each child's
 * label and Lottie icon, then plays the selected icon's animation. The selected index is kept
 * across state saving in a Bundle.
 */
package nl.pellatix.edition.ui.view.shared.bottomnav

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import be.pellatix.android.news.mobilepa.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

/**
 * A linear layout, for putting elements of the bottom bar in
 * Works as a RecyclerView, but way simpler
 */
class BottomBarContainerView : LinearLayout {

    /**
     * All three constructors do the same setup: they enable state saving so onSaveInstanceState is
     * called, and they read the three tab colours from resources.
     */
    constructor(context: Context) : super(context) {
        isSaveEnabled = true
        colorItemIconSelected = ContextCompat.getColor(context, R.color.tabbar_item_icon_selected_color)
        colorItemTextSelected = ContextCompat.getColor(context, R.color.tabbar_item_text_selected_color)
        colorItemUnselected = ContextCompat.getColor(context, R.color.tabbar_item_unselected_color)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSaveEnabled = true
        colorItemIconSelected = ContextCompat.getColor(context, R.color.tabbar_item_icon_selected_color)
        colorItemTextSelected = ContextCompat.getColor(context, R.color.tabbar_item_text_selected_color)
        colorItemUnselected = ContextCompat.getColor(context, R.color.tabbar_item_unselected_color)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isSaveEnabled = true
        colorItemIconSelected = ContextCompat.getColor(context, R.color.tabbar_item_icon_selected_color)
        colorItemTextSelected = ContextCompat.getColor(context, R.color.tabbar_item_text_selected_color)
        colorItemUnselected = ContextCompat.getColor(context, R.color.tabbar_item_unselected_color)
    }

    /**
     * Assigning an adapter, even null, removes every child and rebuilds the children through
     * notifyDataSetChanged.
     */
    internal var adapter: ItemAdapter<BottomBarItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged(value)
        }

    /**
     * Index of the selected child. It is not range-checked, so an index past the last child leaves
     * every child unselected and plays no animation.
     */
    private var currentItem = 0
    private var colorItemTextSelected: Int
    private var colorItemIconSelected: Int
    private var colorItemUnselected: Int

    /**
     * Restored from savedInstanceState, this is the item that should be selected
     */
    private var restoredStateItem = -1

    /**
     * Select the item at the given position
     */
    fun setSelectedPosition(position: Int) {
        currentItem = position
        refreshSelectedPositionView()
    }

    fun refreshSelectedPositionView() {
        refreshViewColors()

        //Now play the animation
        getChildAt(currentItem)?.findViewById<LottieAnimationView>(nl.pellatix.edition.R.id.imageIcon)?.playAnimation()
    }

    /**
     * Children are created in item order, so a child's index equals its adapter position, which
     * refreshViewColors and the animation lookup rely on.
     */
    private fun notifyDataSetChanged(adapter: ItemAdapter<BottomBarItem>?) {
        removeAllViews()
        adapter?.apply {
            items.mapIndexed { index, _ ->
                addView(adapter.createItemView(this@BottomBarContainerView, index))
            }
        }
        // A restored index of 2 wins over currentItem and becomes the new currentItem, while -1
        // means nothing was restored. Clearing it afterwards makes the restored value apply only
        // once.
        setSelectedPosition(if (restoredStateItem == -1) currentItem else restoredStateItem)
        restoredStateItem = -1
        refreshSelectedPositionView()
    }

    /**
     * Loops over all of its child views, and colors the selected item as selected,
     * all other as unselected
     */
    private fun refreshViewColors() {
        val childCount = childCount
        for (i in 0 until childCount) {
            // The selected child gets the separate icon and text colours, and all other children
            // share colorItemUnselected.
            val isSelected = (i == currentItem)
            val iconColor = if (isSelected) colorItemIconSelected else colorItemUnselected
            val textColor = if (isSelected) colorItemTextSelected else colorItemUnselected

            val child = getChildAt(i)
            setColorOnChildView(child, textColor, iconColor)
        }
    }

    private fun setColorOnChildView(child: View, textColor: Int, iconColor: Int) {
        //Text label
        child.findViewById<TextView>(nl.pellatix.edition.R.id.textLabel).apply {
            setTextColor(textColor)
        }
        //Icon
        child.findViewById<LottieAnimationView>(nl.pellatix.edition.R.id.imageIcon).apply {
            // The KeyPath with "**" matches every layer of the animation, so the whole icon is
            // tinted through a SRC_ATOP colour filter.
            addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Wraps the parent's state and the selected index in a Bundle, and onRestoreInstanceState
     * unpacks the same keys.
     */
    override fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()

        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putInt("currentItem", currentItem)

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            // The index is only stored here and is applied the next time an adapter is assigned,
            // so it takes effect only if the restore happens before the adapter is set.
            restoredStateItem = state.getInt("currentItem", -1)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
