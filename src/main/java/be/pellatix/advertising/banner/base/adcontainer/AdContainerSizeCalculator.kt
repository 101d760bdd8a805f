/*
 * Computes the dp size an AdContainer needs to show an ad of a given dp size, adding the
 * container's padding and, when visible, its title's height.
 */
package be.pellatix.advertising.banner.base.adcontainer

import android.view.View
import be.pellatix.advertising.banner.base.DpPixelConverter
import be.pellatix.advertising.banner.base.view.AdContainer

class AdContainerSizeCalculator(private val dpPixelConverter: DpPixelConverter) {
    fun calculateAdContainerSize(
        adWidthDp: Int,
        adHeightDp: Int,
        adContainer: AdContainer
    ): Size {
        val toDp = { px: Int -> dpPixelConverter.pxToDp(adContainer.context, px) }
        val width = toDp(adContainer.paddingLeft + adContainer.paddingRight) + adWidthDp
        // Height is the larger of two values: the ad height plus the title and vertical padding,
        // or the container's minimum height. For example, adHeightDp 50 with title and padding
        // converting to 28 dp gives 78, unless the minimum converts to more.
        val height = maxOf(
            adHeightDp + toDp(
                adContainer
                    .run {
                        takeIf { titleTextView.visibility == View.VISIBLE }
                            ?.run {
                                // Measuring with UNSPECIFIED specs gives the title's natural
                                // height, and overwrites its measured size as a side effect.
                                titleTextView.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                )
                                titleTextView.measuredHeight
                            }
                            ?: 0
                    }
                    .let { it + (adContainer.paddingTop + adContainer.paddingBottom) }
            ), toDp(adContainer.minimumHeight)
        )
        return Size(
            width,
            height
        )
    }

    companion object Factory {
        fun create(
            dpPixelConverter: DpPixelConverter
        ): AdContainerSizeCalculator = AdContainerSizeCalculator(dpPixelConverter)
    }
}
