/*
 * Names the modules that the audio player module requires beside it, as a read-only set of class
 * references. The object builds the set once, on first access, and holds nothing else.
 */
package generated.nl.dpgmedia.mcdpg.amalia.player.audio.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.player.core.AmaliaPlayerCoreModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule

/** The modules whose Koin definitions the audio player resolves. */
object RequiredDependenciesGenerated {
    /**
     * Eight entries, among them the player core module, whose own required set is empty. The
     * KClass type bound rejects any entry that is not an AmaliaModule subtype.
     */
    val modules: Set<KClass<out AmaliaModule>> = setOf(
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class,
        AmaliaAssetsModule::class,
        AmaliaCommonDataModule::class,
        AmaliaMonitoringModule::class,
        AmaliaTrackingModule::class,
        AmaliaPlayerCoreModule::class,
        AmaliaMediaDataModule::class,
    )
}
