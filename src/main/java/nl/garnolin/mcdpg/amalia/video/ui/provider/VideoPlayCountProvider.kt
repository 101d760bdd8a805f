package nl.garnolin.mcdpg.amalia.video.ui.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.Saver

/**
 * The Amalia video play counter shared by the video components in the same composition tree.
 *
 * Falls back to a fresh [AmaliaVideoPlayCounter] when no counter is provided.
 */
public val LocalAmaliaVideoPlayCounter: ProvidableCompositionLocal<AmaliaVideoPlayCounter> =
    compositionLocalOf { AmaliaVideoPlayCounter() }

/**
 * A composable function that provides the [LocalAmaliaVideoPlayCounter] to its content.
 *
 * @param content The content to be composed.
 */
@Composable
public fun VideoPlayCounterProvider(content: @Composable () -> Unit) {
    // Only subsequentPlay is saved, so the counter is rebuilt from that value when saved state is
    // restored; any other counter state starts fresh.
    val counter = rememberSaveable(
        saver = Saver(
            save = { it.subsequentPlay },
            restore = { initial -> AmaliaVideoPlayCounter(initial) }
        )
    ) { AmaliaVideoPlayCounter() }

    // Everything inside content reads this one remembered counter instead of the fallback default.
    CompositionLocalProvider(LocalAmaliaVideoPlayCounter provides counter) {
        content()
    }
}
