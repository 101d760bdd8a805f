package nl.garnolin.mcdpg.amalia.media.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.media.data.di.mediaDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import org.koin.core.module.Module

/**
 * Use this module to keep the listen history (played items and their positions) of the audio
 * player in the SDK's database.
 */
class AmaliaMediaDataModule : AmaliaModule {
    override fun install(context: Context) {
        // Nothing to install: the database opens on first use.
    }

    override fun provideKoinModules(): List<Module> = mediaDataModules

    // The repository reads on the IO dispatcher of the Kotlin utilities.
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = setOf(AmaliaUtilKotlinModule::class)
}
