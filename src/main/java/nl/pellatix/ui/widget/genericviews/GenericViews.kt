package nl.pellatix.ui.widget.genericviews

import androidx.compose.runtime.Composable

/**
 * The shared views screens show while their content loads.
 */
object GenericViews {
    @Composable
    fun LoadingState() {
        LoadingStateRandom()
    }
}
