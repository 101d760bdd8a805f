/*
 * Defines the view data of the sections menu: the header, the recursive section rows, the featured
 * entries (a review banner or a list item), the state of the featured block, and the toolbar's
 * data.
 */
package nl.pellatix.edition.feature.sections.model

import androidx.compose.ui.text.TextStyle
import nl.pellatix.edition.review.ReviewBannerViewData
import nl.pellatix.edition.ui.components.system.StyleableViewDataString
import nl.pellatix.edition.viewdata.ViewDataColor
import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The title is a ViewDataString, resolved when drawn. The divider colour carries a light and a
 * dark value.
 */
data class SectionHeaderViewData(
    val title: ViewDataString,
    val headerStyle: TextStyle,
    val dividerColor: ViewDataColor,
)

/**
 * A row of the sections menu; [subsections] are drawn below it, one level deeper.
 */
data class SectionViewData(
    val title: String,
    val url: String,
    val menuTitle: StyleableViewDataString,
    val openIcon: Int,
    val subsections: List<SectionViewData>,
)

sealed class FeaturedItemViewData {
    /**
     * The review banner sits in the same list as the featured entries, ahead of them.
     */
    data class InAppReview(val viewData: ReviewBannerViewData) : FeaturedItemViewData()
    /**
     * openIcon holds the resource id of the row's open icon.
     */
    data class ListItem(val item: FeaturedItem, val textStyle: TextStyle, val openIcon: Int) : FeaturedItemViewData()
}

sealed class FeaturedSectionsViewState {
    /**
     * Empty is used both before the first successful fetch and when the fetch leaves no entries.
     */
    data object Empty : FeaturedSectionsViewState()
    data class Success(
        val headerViewData: SectionHeaderViewData,
        val sections: List<FeaturedItemViewData>,
    ) : FeaturedSectionsViewState()
}

/**
 * isLoggedIn defaults to false, so data built without it shows the guest profile action.
 */
data class SectionsToolbarViewData(
    val title: ViewDataString,
    val statusBarColor: ViewDataColor,
    val isLoggedIn: Boolean = false,
)
