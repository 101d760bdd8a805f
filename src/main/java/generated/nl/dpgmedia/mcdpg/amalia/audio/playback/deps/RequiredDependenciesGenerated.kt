/*
 * A fixed set of five module classes, each a subtype of the module definition type. Holding class
 * references means none of those modules is created here.
 */
package generated.nl.dpgmedia.mcdpg.amalia.audio.playback.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule

/** The modules whose Koin definitions the audio player screens resolve. */
object RequiredDependenciesGenerated {
    /**
     * setOf keeps insertion order, and a class listed twice would count once.
     */
    val modules: Set<KClass<out AmaliaModule>> = setOf(
        AmaliaTrackingModule::class,
        AmaliaPlayerAudioModule::class,
        AmaliaAudioQueueModule::class,
        AmaliaAuthCoreModule::class,
        AmaliaThemeModule::class,
    )
}
