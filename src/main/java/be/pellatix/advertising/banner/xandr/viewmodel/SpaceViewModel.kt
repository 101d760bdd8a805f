/*
 * Shows an empty Spacer whose size comes only from the modifier the parent passes, such as weight
 * 1 inside a row.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import be.pellatix.advertising.banner.xandr.model.NativeAdModel

class SpaceViewModel(private val nativeAdModel: NativeAdModel.Space) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {

        val backgroundModifier = modifier

        Spacer(modifier = backgroundModifier)
    }
}
