/*
 * Computes the screen reader state once and provides it through AmaliaLocalScreenReaderActive.
 * Descendants can then read it without each registering their own listener.
 */
package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun AmaliaScreenReaderActiveProvider(content: @Composable () -> Unit) {
    val isScreenReaderActive = amaliaRememberIsScreenReaderActive()
    CompositionLocalProvider(
        AmaliaLocalScreenReaderActive provides isScreenReaderActive
    ) {
        content()
    }
}
