package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaTrackingEvent
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/** Qualifiers of the game player. */
object AmaliaKoinQualifierGamePlayer {
    val jsGamePolymorphicJson: StringQualifier = named("jsGamePolymorphicJson")
}

/** Receives the tracking events of a game. */
typealias AmaliaOnGameTrackEvent = (AmaliaTrackingEvent) -> Unit
