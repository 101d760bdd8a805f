/*
 * Shows a mute toggle for a video ad as a Compose button whose visibility, icon and click action
 * all follow a shared VideoState. The playback flags are read as state objects and combined
 * through the model's showOn rules into a derived hidden flag, which drives a fade in and out.
 * Clicking flips muting on the VideoState, which changes muted and so swaps the icon on the next
 * recomposition. Padding, optional fixed size and icons come from the NativeAdModel.VideoMute
 * passed in.
 */
package be.pellatix.advertising.banner.xandr.viewmodel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import be.pellatix.advertising.banner.xandr.model.NativeAdModel
import be.pellatix.advertising.banner.xandr.model.Color
import be.pellatix.advertising.banner.xandr.model.Size
import be.pellatix.advertising.video.ima.VideoState
import be.pellatix.advertising.xandr.R

import io.heap.autocapture.compose.instrumentation.Material3ButtonHeapWrapper

class VideoMuteViewModel(
    val nativeAdModel: NativeAdModel.VideoMute,
    val videoState: VideoState,
    val testTag: String
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The state holders themselves are remembered, not their values, so reading .value further
        // down still subscribes this composable to later changes.
        val muted = remember { videoState.muted }
        val paused = remember { videoState.paused }
        val interacted = remember { videoState.interacted }
        val ended = remember { videoState.ended }
        val inAd = remember { videoState.inAd }
        val error = remember { videoState.error }

        // Whether the button is hidden for the current playback state, per the model's showOn rules
        val isHidden = remember {
            // Recomputes only when one of the five flags it reads changes, so a change to muted
            // alone leaves isHidden untouched and does not re-run the showOn rules.
            derivedStateOf {
                nativeAdModel.showOn.isHidden(
                    isPaused = paused.value,
                    isInteracted = interacted.value,
                    isCompleted = ended.value,
                    isStarted = inAd.value,
                    isFailed = error.value
                )
            }
        }

        AnimatedVisibility(
            visible = !isHidden.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            MaterialTheme {
                Material3ButtonHeapWrapper(
                    onClick = remember(this@VideoMuteViewModel) {
                        {
                            if (muted.value) {
                                videoState.unmute()
                            } else {
                                videoState.mute()
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.transparent.buildColor()
                    ),
                    contentPadding = PaddingValues(0.dp),
                    modifier = modifier
                        .padding(
                            start = nativeAdModel.padding.left.dp,
                            top = nativeAdModel.padding.top.dp,
                            end = nativeAdModel.padding.right.dp,
                            bottom = nativeAdModel.padding.bottom.dp
                        )
                        .then(
                            nativeAdModel.size?.width?.let {
                                // Width and height come after padding, so they size the area
                                // inside it: a width of 40 with left and right padding of 8 takes
                                // 56 dp overall. A null size or a null dimension adds no
                                // constraint.
                                Modifier.width(it.toDouble().dp)
                            } ?: Modifier
                        )
                        .then(
                            nativeAdModel.size?.height?.let {
                                Modifier.height(it.toDouble().dp)
                            } ?: Modifier
                        )
                        .testTag(testTag)
                ) {
                    // With zero content padding and fillMaxSize, the icon fills the whole button.
                    // The painter switches between the mute and unmute icons each time muted
                    // changes.
                    Image(
                        painter = if (muted.value) {
                            buildSvgIcon(nativeAdModel.muteIcon, R.drawable.mute_icon)
                        } else {
                            buildSvgIcon(nativeAdModel.unmuteIcon, R.drawable.unmute_icon)
                        },
                        "Mute/Unmute button",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(0.dp)
                    )
                }
            }
        }
    }
}
