/*
 * Inflates the loading-container layout into a given parent and hands back typed references to its
 * title, label and ad-view container.
 */
package be.pellatix.advertising.banner.base.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import be.pellatix.advertising.banner.base.R

/**
 * View binding of layout view_loading_container (a merge layout: its views join the parent).
 */
class ViewLoadingContainerBinding private constructor(
    val root: ViewGroup,
    val adContainerTitleTextView: TextView,
    val adContainerLabelTextView: TextView,
    val adViewContainerLayout: ConstraintLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewLoadingContainerBinding {
            // Inflating with a parent attaches the merged views to that parent, so the lookups
            // below search the parent, which also becomes root. Each !! throws if the layout lacks
            // that id.
            inflater.inflate(R.layout.view_loading_container, parent)
            return ViewLoadingContainerBinding(
                parent,
                parent.findViewById<TextView>(R.id.adContainerTitleTextView)!!,
                parent.findViewById<TextView>(R.id.adContainerLabelTextView)!!,
                parent.findViewById<ConstraintLayout>(R.id.adViewContainerLayout)!!
            )
        }
    }
}
