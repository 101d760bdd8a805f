package nl.pellatix.edition.ui.components.label.premium

import nl.pellatix.edition.viewdata.ViewDataString

/**
 * The badge that marks paid content, or none.
 */
sealed interface PremiumLabelViewData {

    data object None : PremiumLabelViewData {
        /**
         * How far text beside the label is raised, as a share of its font size, to line up with
         * the badge; text without a badge stays on its baseline.
         */
        val PremiumLabelViewData.textBaselineShift: Float
            get() = if (this is PremiumLabel) 0.1f else 0f
    }

    sealed interface PremiumLabel : PremiumLabelViewData {
        data class PremiumLabelIcon(val contentDescription: ViewDataString) : PremiumLabel
    }
}
