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

data class ButtonViewModel(
    val nativeAdModel: NativeAdModel.AbstractButton,
    val text: String,
    val clickHandler: suspend (ButtonViewModel) -> Unit,
    val indexInCarousel: Int? = null,
    val testTag: String = "",
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        val cornerRadius =
            LocalDensity.current.toPx(nativeAdModel.cornerRadius.toInt().dp)

        // The scope is tied to this composition, so a click handler still running is cancelled
        // when the button leaves the composition.
        val scope = rememberCoroutineScope()

        MaterialTheme {
            // Padding comes before width and height, so the given size is the button's own and the
            // padding is added outside it. Zero contentPadding stops the default Material insets
            // from shifting the label.
            Button(
                {
                    // Each tap launches its own coroutine, so repeated taps can run the handler
                    // more than once at a time.
                    scope.launch {
                        clickHandler(this@ButtonViewModel)
                    }
                },
                modifier = modifier
                    .padding(
                        nativeAdModel.padding.left.dp,
                        nativeAdModel.padding.top.dp,
                        nativeAdModel.padding.right.dp,
                        nativeAdModel.padding.bottom.dp
                    )
                    .then(
                        nativeAdModel.size
                            ?.width
                            ?.let { Modifier.width(it.dp) }
                            ?: Modifier
                    )
                    .then(
                        nativeAdModel.size
                            ?.height
                            ?.let { Modifier.height(it.dp) }
                            ?: Modifier
                    )
                    .testTag(testTag),
                colors = ButtonDefaults.buttonColors(
                    buildColor(nativeAdModel.backgroundColor)
                ),
                shape = RoundedCornerShape(cornerRadius),
                border = BorderStroke(
                    nativeAdModel.borderWidth.dp,
                    buildColor(nativeAdModel.borderColor)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label is centred and styled by nativeAdModel.label.
                TextViewModel(
                    nativeAdModel.label,
                    text,
                    TextAlign.Center
                ).ComposedView(modifier = Modifier)
            }
        }
    }
}
