package nl.garnolin.mcdpg.amalia.player.audio

import android.content.Context
import androidx.annotation.DrawableRes
import generated.nl.dpgmedia.mcdpg.amalia.player.audio.deps.RequiredDependenciesGenerated
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.audio.di.playerModernAudioModules
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.globalplaybackcoordinator.AudioGlobalPlaybackCoordinatorReceiver
import nl.garnolin.mcdpg.amalia.player.audio.player.audio.service.AmaliaMediaControllerProvider
import org.koin.core.module.Module

/**
 * Use this module to enable Amalia in a module context and use audio players.
 *
 * @property mediaNotificationIcon Icon resource ID to use in the system media notification.
 * @property mediaNotificationRewindIcon Icon resource ID to use in the system media notification for the rewind button.
 * @property mediaNotificationForwardIcon Icon resource ID to use in the system media notification for the fast forward button.
 */
class AmaliaPlayerAudioModule(
    @DrawableRes internal val mediaNotificationIcon: Int = R.drawable.mcdpg_ic_notification_icon,
    @DrawableRes internal val mediaNotificationRewindIcon: Int = R.drawable.mcdpg_media_notification_rewind,
    @DrawableRes internal val mediaNotificationForwardIcon: Int = R.drawable.mcdpg_media_notification_forward,
) : AmaliaModule {
    // region: Internal
    @SuppressWarnings("MissingJavadoc")
    override fun install(context: Context) {
        // Not needed
    }

    /**
     * Both lookups go through AmaliaKoinContext, so this must only run once the Koin definitions
     * are registered there. Koin's get throws if a definition is missing.
     */
    @SuppressWarnings("MissingJavadoc")
    override fun onInstallationCompleted() {
        // Resolves the media controller and starts the global playback coordinator receiver
        AmaliaKoinContext.instance.get<AmaliaMediaControllerProvider>().withController { }
        // The empty lambda means withController is called only for its effect on the provider.
        // Nothing is done with the controller here.
        AmaliaKoinContext.instance.get<AudioGlobalPlaybackCoordinatorReceiver>().start()
    }

    @SuppressWarnings("MissingJavadoc")
    override fun provideKoinModules(): List<Module> = playerModernAudioModules

    /**
     * This set comes from generated code, so the dependency list is not maintained by hand in this
     * class.
     */
    @SuppressWarnings("MissingJavadoc")
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        RequiredDependenciesGenerated.modules
    // endregion
}
