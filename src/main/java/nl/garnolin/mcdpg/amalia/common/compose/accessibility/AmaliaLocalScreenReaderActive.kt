/*
 * Whether a screen reader is active; false when no provider sets it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.accessibility

import androidx.compose.runtime.compositionLocalOf

internal val AmaliaLocalScreenReaderActive = compositionLocalOf { false }
