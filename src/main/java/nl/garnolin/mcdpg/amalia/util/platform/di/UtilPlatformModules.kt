/*
 * Declares the Koin definitions for the platform utilities and groups them into one list to load
 * together. The first definition takes the platform module object out of AmaliaModuleRegistry, so
 * that registry must be bound, with the module registered, before it is first resolved. The other
 * definitions build device, intent, system UI, confirmation and logging helpers, plus the process
 * lifecycle owner and main looper under qualifiers.
 */
package nl.garnolin.mcdpg.amalia.util.platform.di

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation.AmaliaActionConfirmationDispatcher
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.AmaliaDefaultLogDataProvider
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.PlatformLogDataProvider
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager
import org.koin.dsl.module

@Suppress("UNCHECKED_CAST")
val amaliaModule =
    module {
        // Resolved lazily and then cached, so a missing registration throws on first injection
        // rather than at startup; the registry's result needs the cast.
        single {
            (
                get<AmaliaModuleRegistry>().get(AmaliaUtilPlatformModule::class)
                    ?: throw IllegalStateException("No module registered for ${AmaliaUtilPlatformModule::class}")
            ) as AmaliaUtilPlatformModule
        }
    }

val miscModule =
    module {
        // Factories build a new object per injection, whereas HardwareInfo below is shared as one
        // instance.
        factory { AmaliaAndroidDeviceSecureIdProvider(get()) }
        single { HardwareInfo(get()) }
        factory { SystemUiVisibilityManager() }
        factory {
            // The IO dispatcher is looked up by qualifier, so a module defining it must be loaded
            // too.
            AmaliaActionConfirmationDispatcher(
                get(),
                ioDispatcher = get(AmaliaKoinQualifierUtilKotlin.ioDispatcher),
            )
        }
        factory { ShareIntentRouter() }
        factory { BrowserIntentRouter() }
        factory { PlatformLogDataProvider(get()) }
        factory {
            AmaliaDefaultLogDataProvider(
                platformLogDataProvider = get(),
            )
        }
    }

val systemModule =
    module {
        // Qualifiers keep these apart from any other LifecycleOwner or Looper bindings.
        single<LifecycleOwner>(AmaliaKoinQualifierUtilPlatform.appProcessLifecyleOwner) {
            ProcessLifecycleOwner.get()
        }
        single<Looper>(AmaliaKoinQualifierUtilPlatform.mainLooper) {
            Looper.getMainLooper()
        }
    }

val utilPlatformModules =
    listOf(
        amaliaModule,
        miscModule,
        systemModule,
    )
