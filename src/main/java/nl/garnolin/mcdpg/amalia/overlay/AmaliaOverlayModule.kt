package nl.garnolin.mcdpg.amalia.overlay

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.overlay.di.overlayModules
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.module.Module

/**
 * Amalia module of the overlay screen that shows an SDK fragment fullscreen or in a bottom sheet.
 */
class AmaliaOverlayModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = overlayModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaUtilPlatformModule::class)
}
