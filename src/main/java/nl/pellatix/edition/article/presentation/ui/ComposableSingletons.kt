/*
 * Holds composable lambdas as fields of nested objects, so each lambda is built once and then
 * reused. The lambdas cover a mini player host, a slider thumb and track for the font scale popup,
 * that popup with fixed arguments, and spacers and a loading view for the article loading list.
 * The file-wide opt-in is needed because SliderState is an experimental Material 3 API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.pellatix.edition.article.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import nl.pellatix.edition.article.presentation.ui.body.ArticlePodcastMiniPlayerHost
import nl.pellatix.edition.ui.components.system.AppTheme
import nl.pellatix.edition.ui.components.system.colors.invoke
import nl.pellatix.edition.ui.components.system.dimensions.Size
import nl.pellatix.edition.ui.components.system.dimensions.Spacing

object ComposableSingletons {

	internal object ArticlePagerKt {

		internal val lambda_1: @Composable () -> Unit = {
			ArticlePodcastMiniPlayerHost()
		}
	}

	internal object FontScaleSliderPopupKt {

		/**
		 * Slider thumb: a circle whose shadow is clipped to the circle, filled with
		 * SliderThumbColor.
		 */
		internal val lambda_1: @Composable (SliderState) -> Unit = {
			Box(
				modifier = Modifier.size(Size.x400)
					.shadow(
						shape = CircleShape,
						elevation = Size.x075,
						clip = true
					).background(
						color = SliderThumbColor(),
						shape = CircleShape
					)
			)
		}
		internal val lambda_2: @Composable (SliderState) -> Unit = { sliderState ->

			// Fraction of the slider range covered by the current value
			val percent by remember {
				// Maps the value onto 0..1 within the range and recomputes only when the slider
				// state it reads changes. For example, a range of 0.8..1.6 with value 1.2 gives
				// (1.2 - 0.8) / 0.8 = 0.5. If the start equals the end, the division is by zero.
				derivedStateOf {
					(sliderState.value - sliderState.valueRange.start) / (sliderState.valueRange.endInclusive - sliderState.valueRange.start)
				}
			}

			Box(
				modifier = Modifier.fillMaxWidth()
			) {
				// The active bar fills the percent fraction from the start, and the next bar fills
				// 1 - percent from the end, so the two bars together span the full width.
				Box(
					modifier = Modifier.fillMaxWidth(percent)
						.align(Alignment.CenterStart)
						.height(Size.x050)
						.background(
							color = AppTheme.colors.foregroundPrimary,
							shape = CircleShape
						)
				)
				// The inactive part uses the same color at 10% alpha.
				Box(
					modifier = Modifier.fillMaxWidth(1 - percent)
						.align(Alignment.CenterEnd)
						.height(Size.x050)
						.background(
							color = AppTheme.colors.foregroundPrimary.copy(0.1f),
							shape = CircleShape
						)
				)
			}
		}
		/**
		 * Shows the popup at scale 1.0 with callbacks that do nothing.
		 */
		@JvmField
		internal val lambda_3: @Composable () -> Unit = {
			FontScalePopupContent(
				scale = 1.0f,
				onScaleUpdate = {},
				onReset = {}
			)
		}
	}

	internal object ArticleLoadingContentKt {

		/**
		 * These three spacers are identical but kept as separate instances, one per list item.
		 */
		internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
			Spacer(modifier = Modifier.height(Spacing.x100))
		}
		internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
			Spacer(modifier = Modifier.height(Spacing.x100))
		}
		internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
			Spacer(modifier = Modifier.height(Spacing.x100))
		}
		@JvmField
		internal val lambda_4: @Composable () -> Unit = {
			Box(modifier = Modifier.background(AppTheme.colors.backgroundPrimary)) {
				ArticleLoadingContent()
			}
		}
	}
}
