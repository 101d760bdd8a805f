/*
 * Provides a blank lazy-list item as tall as the system navigation bar inset plus the scroll-fade
 * height, so list content can scroll clear of both.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFadeValue

@Composable
internal fun LazyItemScope.CurrentAudioSectionQueueSpacer() {
    // Padding comes before height, so the two add up: with a 48dp bar inset and a fade height h,
    // the spacer measures h + 48dp.
    Spacer(
        modifier = Modifier
            .navigationBarsPadding()
            .height(CurrentAudioSectionScrollFadeValue.height)
    )
}
