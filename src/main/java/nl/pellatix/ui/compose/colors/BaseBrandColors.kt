package nl.pellatix.ui.compose.colors

import androidx.annotation.ColorRes
import nl.pellatix.edition.common.ui.R

/**
 * The colour resources of the legacy brand theme that a brand keeps from this base.
 */
abstract class BaseBrandColors {
    @ColorRes val sectionSubtitleTextColor = R.color.neutral_700
    @ColorRes val listTeaserSubLabelColor = R.color.neutral_700
    @ColorRes val listTeaserNumberedImageBackgroundColor = R.color.neutral_000
    @ColorRes val balconyTeaserBackgroundColorRes = R.color.neutral_000
    @ColorRes val toolbarTextColor = R.color.neutral_900
    @ColorRes val timelineTeaserTimeDotColor = R.color.color_primary
}
