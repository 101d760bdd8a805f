/*
 * Exposes the fixed set of module classes that the auth core module needs beside it. The object
 * holds no other state and does no work beyond building this set once.
 */
package generated.nl.dpgmedia.mcdpg.amalia.auth.core.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.audio.AmaliaPlayerAudioModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule

/** The modules whose Koin definitions the auth gate and its queued play actions resolve. */
object RequiredDependenciesGenerated {
    /**
     * Five entries. The bound `out AmaliaModule` makes any class that is not an AmaliaModule fail
     * at compile time.
     */
    val modules: Set<KClass<out AmaliaModule>> = setOf(
        AmaliaUtilKotlinModule::class,
        AmaliaAssetsModule::class,
        AmaliaPlayerAudioModule::class,
        AmaliaPodcastDataModule::class,
        AmaliaAudioArticleDataModule::class,
    )
}
