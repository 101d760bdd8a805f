package nl.garnolin.mcdpg.amalia.player.core.tracking

import java.util.UUID

/** A new id for each player session, which ties its ad requests and tracking together. */
object AmaliaPlayerSessionIdProvider {
    fun new(): String = UUID.randomUUID().toString()
}
