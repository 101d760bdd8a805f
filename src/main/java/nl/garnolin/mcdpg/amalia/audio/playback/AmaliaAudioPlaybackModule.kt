/*
 * Registers audio playback with the Amalia module system. It holds the live-label image, the
 * premium message colors and a feature-set provider for the rest of the module to read. It hands
 * Koin audioPlaybackModules and lists its required modules from a generated set. install does
 * nothing. After installation completes, it sets SessionActivityHolder's createIntent to build the
 * audio player intent. That step resolves objects from the Koin root scope, so it relies on Koin
 * already holding them.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import android.content.Context

import androidx.annotation.DrawableRes

import generated.nl.dpgmedia.mcdpg.amalia.audio.playback.deps.RequiredDependenciesGenerated

import kotlin.reflect.KClass

import nl.garnolin.mcdpg.amalia.audio.playback.di.audioPlaybackModules
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.SessionActivityHolder

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module

public class AmaliaAudioPlaybackModule : AmaliaModule {

    /**
     * Drawable resource id; defaults to R.drawable.mcdpg_current_audio_live when the caller passes
     * none.
     */
    @DrawableRes
    internal val liveLabelImage: Int
    internal val premiumMessageBackground: AmaliaModuleSettingsColor
    internal val premiumMessageForeground: AmaliaModuleSettingsColor
    /**
     * A function, so the feature set is computed each time it is invoked rather than fixed at
     * construction; the default always yields an empty set.
     */
    internal val featureProvider: () -> Set<MCDPGAudioPlaybackFeature>

    public constructor(
        @DrawableRes liveLabelImage: Int = R.drawable.mcdpg_current_audio_live,
        premiumMessageBackground: AmaliaModuleSettingsColor,
        premiumMessageForeground: AmaliaModuleSettingsColor,
        featureProvider: () -> Set<MCDPGAudioPlaybackFeature> = { setOf() }
    ) {
        this.liveLabelImage = liveLabelImage
        this.premiumMessageBackground = premiumMessageBackground
        this.premiumMessageForeground = premiumMessageForeground
        this.featureProvider = featureProvider
    }

    override fun provideKoinModules(): List<Module> = audioPlaybackModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        RequiredDependenciesGenerated.modules

    /**
     * Nothing to set up here; the setup that needs Koin objects waits for onInstallationCompleted.
     */
    override fun install(context: Context) {}

    override fun onInstallationCompleted() {
        setupSessionActivityHolder()
    }

    private fun setupSessionActivityHolder() {
        // Resolved once here and captured by the lambda below, so each createIntent call reuses
        // this factory.
        val intentFactory = get<MCDPGAudioIntentFactory>()

        // Replaces any createIntent set before, and each call builds a fresh audio player intent.
        get<SessionActivityHolder>().createIntent = {
            intentFactory.createAudioPlayerIntent()
        }
    }

    // Resolves an instance from the Amalia Koin root scope
    @OptIn(KoinInternalApi::class)
    private inline fun <reified T : Any> get(): T =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances")
            .scopeRegistry.rootScope.get(T::class, null, null)
}
