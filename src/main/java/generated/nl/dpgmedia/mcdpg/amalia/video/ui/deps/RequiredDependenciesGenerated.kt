package generated.nl.dpgmedia.mcdpg.amalia.video.ui.deps

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule

/**
 * The modules that the video UI module needs installed beside it: the video data and player, the
 * strings and the theme.
 */
object RequiredDependenciesGenerated {
    val modules: Set<KClass<out AmaliaModule>> =
        setOf(AmaliaVideoDataModule::class, AmaliaAssetsModule::class, AmaliaThemeModule::class)
}
