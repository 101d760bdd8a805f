/*
 * Draws a native-ad button as a Material3 Button styled from NativeAdModel.AbstractButton. Its
 * label is drawn centred by TextViewModel. A click starts the suspend onClick in a coroutine,
 * passing this view model so the handler can read its fields.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import be.pellatix.advertising.banner.xandr.model.NativeAdModel

import kotlinx.coroutines.launch

/**
 * onClick receives this very instance, so the handler sees the button, text and
 * carouselCurrentIndex it was built with.
 */
data class ButtonViewModel(
    val button: NativeAdModel.AbstractButton,
    val buttonText: String,
    val onClick: suspend (ButtonViewModel) -> Unit,
    val carouselCurrentIndex: Int? = null,
    val buttonTestTag: String = "",
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The radius is truncated with toInt and converted to pixels for the Float
        // RoundedCornerShape. The width and height below use the size values as dp without
        // truncation.
        val cornerRadius =
            with(LocalDensity.current) { button.cornerRadius.toInt().dp.toPx() }

        // This scope is cancelled when the composable leaves the composition, and any onClick
        // still running is cancelled with it.
        val scope = rememberCoroutineScope()

        MaterialTheme {
            // Padding is first in the chain, so it spaces the button from its neighbours. The
            // label gets zero content padding. buttonColors sets only the container colour, and a
            // missing size leaves the button wrapping its label.
            Button(
                {
                    // Button's click callback cannot suspend, so the handler is launched. Each
                    // click starts a new coroutine, so quick repeated clicks can have handlers
                    // running at the same time.
                    scope.launch {
                        onClick(this@ButtonViewModel)
                    }
                },
                modifier = modifier
                    .padding(
                        button.padding.left.dp,
                        button.padding.top.dp,
                        button.padding.right.dp,
                        button.padding.bottom.dp
                    )
                    .then(
                        button.size
                            ?.width
                            ?.let { Modifier.width(it.dp) }
                            ?: Modifier
                    )
                    .then(
                        button.size
                            ?.height
                            ?.let { Modifier.height(it.dp) }
                            ?: Modifier
                    )
                    .testTag(buttonTestTag),
                colors = ButtonDefaults.buttonColors(
                    buildColor(button.backgroundColor)
                ),
                shape = RoundedCornerShape(cornerRadius),
                border = BorderStroke(
                    button.borderWidth.dp,
                    buildColor(button.borderColor)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label is centred and styled by button.label.
                TextViewModel(
                    button.label,
                    buttonText,
                    TextAlign.Center
                ).ComposedView(modifier = Modifier)
            }
        }
    }
}
