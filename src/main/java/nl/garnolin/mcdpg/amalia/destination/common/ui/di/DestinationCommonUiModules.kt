/*
 * Registers Koin definitions for this UI library: the module taken from the registry as a
 * singleton, and screen-size calculators plus a dimension provider built anew per request. The
 * provider needs Context and HardwareInfo, which the Koin container must be able to resolve.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.common.compose.screensize.DefaultScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionCalculator
import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategoryCalculator
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule: Module = module {
    // Looked up once and cached; the first resolution fails with an error if the registry holds
    // nothing for this class.
    single<AmaliaDestinationCommonUiModule> {
        get<AmaliaModuleRegistry>()[AmaliaDestinationCommonUiModule::class]
            ?: error("No module registered for ${AmaliaDestinationCommonUiModule::class}")
    }
}

private val screenSizeModule: Module = module {
    factory<ScreenSizeCategoryCalculator> {
        ScreenSizeCategoryCalculator()
    }
    factory<ScreenSizeDimensionCalculator> {
        ScreenSizeDimensionCalculator()
    }
    // Each get yields a new provider wired to fresh calculator instances.
    factory<ScreenSizeDimensionProvider> {
        DefaultScreenSizeDimensionProvider(
            get<Context>(),
            get<HardwareInfo>(),
            get<ScreenSizeCategoryCalculator>(),
            get<ScreenSizeDimensionCalculator>()
        )
    }
}

public val destinationCommonUiModules: List<Module> = listOf(
    amaliaModule,
    screenSizeModule
)
