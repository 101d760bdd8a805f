/*
 * Declares the fixed set of module classes that the audio queue module needs installed beside it.
 * Nothing here checks or installs those modules; the object only builds the set once, on first
 * access, for a caller to read.
 */
package generated.nl.dpgmedia.mcdpg.amalia.audio.queue.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.data.AmaliaAudioDataModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule

/** The modules whose Koin definitions the audio queue resolves. */
object RequiredDependenciesGenerated {
    /**
     * Holds class references, not instances, so listing a module here creates nothing. setOf keeps
     * the listed order and drops any duplicate entry.
     */
    val modules: Set<KClass<out AmaliaModule>> = setOf(
        AmaliaMonitoringModule::class,
        AmaliaPlayerAudioModule::class,
        AmaliaAudioDataModule::class,
        AmaliaAudioArticleDataModule::class,
        AmaliaPodcastDataModule::class,
        AmaliaAuthCoreModule::class,
    )
}
