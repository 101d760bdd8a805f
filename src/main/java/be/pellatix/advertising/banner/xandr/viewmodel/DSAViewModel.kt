/*
 * Wraps a single child view in a click target that launches handleDsaClick for this instance. It
 * does this only when a DSA config and a non-blank privacy link are both present.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.xandr.model.DSAConfig
import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import io.heap.autocapture.compose.instrumentation.instrumentModifierClickable
import kotlinx.coroutines.launch

class DSAViewModel(
    val nativeAdModel: NativeAdModel.DSA,
    val clickHandler: (Clicks?, Click?) -> ClickDestination?,
    val privacyLink: String?,
    val dsa: DSAConfig?,
    val content: () -> NativeAdViewModel,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Returning here also skips the child, so nothing at all is composed.
        if (dsa == null || privacyLink.isNullOrBlank()) return

        val scope = rememberCoroutineScope()
        val view: NativeAdViewModel = content()
        // Keyed on scope and this, the click lambda is reused across recompositions, and the
        // launched work is cancelled once the view leaves composition.
        val onClick: () -> Unit = remember(scope, this) { {
            scope.launch { handleDsaClick(this@DSAViewModel) }
        } }
        val clickableModifier: Modifier = modifier.then(
                Modifier.instrumentModifierClickable(
                    onClick = onClick,
                )
            )
        view.ComposedView(clickableModifier)
    }
}
