/*
 * Keeps a random player key and a generated session id fixed for one composable, through
 * recomposition and saved-state restore, by storing each wrapped in its model type inside
 * rememberSaveable and returning the raw value.
 */
package nl.garnolin.mcdpg.amalia.video.ui.common.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import java.util.UUID

import nl.garnolin.mcdpg.amalia.player.core.tracking.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerKey
import nl.garnolin.mcdpg.amalia.player.video.model.AmaliaVideoPlayerSessionId

@Composable
internal fun rememberAmaliaPlayerKey(): UUID {
    return rememberSaveable { AmaliaVideoPlayerKey(UUID.randomUUID()) }.value
}

@Composable
internal fun rememberAmaliaPlayerSessionId(): String {
    return rememberSaveable { AmaliaVideoPlayerSessionId(AmaliaPlayerSessionIdProvider.new()) }.value
}
