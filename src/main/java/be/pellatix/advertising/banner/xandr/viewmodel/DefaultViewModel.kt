package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.xandr.model.NativeAdModel

/**
 * ViewModel for native ad models that have no dedicated rendering.
 * It always renders an empty view.
 */
class DefaultViewModel(
    val nativeAdModel: NativeAdModel.Default,
) : NativeAdViewModel() {
    /**
     * The body is empty, so the caller's modifier is ignored and the view takes no space.
     */
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Nothing is rendered for this model
    }
}
