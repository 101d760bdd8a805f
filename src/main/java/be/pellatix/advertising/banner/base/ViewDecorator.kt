package be.pellatix.advertising.banner.base

import android.view.View
import be.pellatix.advertising.banner.base.model.AdUx
import be.pellatix.advertising.banner.base.view.AdContainer

/**
 * Shows the states of an ad container: loading, ad shown, failed.
 */
interface ViewDecorator {
    fun decorate(container: AdContainer, adUx: AdUx)
    fun showAd(container: AdContainer)
    fun showFailure(container: AdContainer, adUx: AdUx)
}

/**
 * Keeps the container at its minimum height while loading; a failed ad collapses the container when
 * the UX asks for it, else the error label shows in its place.
 */
class AdContainerViewDecorator : ViewDecorator {
    override fun decorate(container: AdContainer, adUx: AdUx) {
        container.minimumHeight = DefaultDpPixelConverter.dpToPx(container.context, adUx.minimumContainerHeight)
        container.stateLabelTextView.visibility = if (adUx.showLoadingLabel) View.VISIBLE else View.INVISIBLE
    }

    override fun showAd(container: AdContainer) {
        container.minimumHeight = 0
        container.showAd()
    }

    override fun showFailure(container: AdContainer, adUx: AdUx) {
        if (adUx.shouldCollapse) container.hideAd() else container.showError()
    }
}
