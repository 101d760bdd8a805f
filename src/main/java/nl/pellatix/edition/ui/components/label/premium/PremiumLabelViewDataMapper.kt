package nl.pellatix.edition.ui.components.label.premium

import javax.inject.Inject
import nl.pellatix.edition.viewdata.ViewDataString

class PremiumLabelViewDataMapper @Inject constructor() {

    /**
     * Paid content gets the badge, read out as [accessibilityLabelResource]; other content none.
     */
    operator fun invoke(paidContent: Boolean, accessibilityLabelResource: ViewDataString): PremiumLabelViewData =
        if (paidContent) {
            PremiumLabelViewData.PremiumLabel.PremiumLabelIcon(accessibilityLabelResource)
        } else {
            PremiumLabelViewData.None
        }
}
