package nl.garnolin.mcdpg.amalia.network.environment

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment

/**
 * A base URL given in the module's apiBaseUrl (a server of the host's choosing) stands for every
 * API. Each base URL is resolved once, on first access, so a later change to the module's environment
 * does not affect a value already read.
 */
internal class EnvironmentProvider(module: AmaliaNetworkModule) {

    val mcWorld: String by lazy {
        module.apiBaseUrl ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.mychannels.world"
            AmaliaEnvironment.Acceptance -> "https://api-preview.mychannels.world"
        }
    }
    val mcGames: String by lazy {
        module.apiBaseUrl ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.mychannels.games"
            AmaliaEnvironment.Acceptance -> "https://api.mychannels-preview.games"

        }
    }
    /**
     * Follows adsEnvironment rather than apiEnvironment, so advertising can point at a different
     * environment than the other APIs.
     */
    val advertising: String by lazy {
        module.apiBaseUrl ?: when (module.adsEnvironment) {
            AmaliaEnvironment.Production -> "https://advertising-module.api.garnolin.cloud"
            AmaliaEnvironment.Acceptance -> "https://advertising-module-nonprod.api.garnolin.cloud"
        }
    }
    val tts: String by lazy {
        module.apiBaseUrl ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://tts.api.garnolin.cloud"
            AmaliaEnvironment.Acceptance -> "https://tts-test.api.garnolin.cloud"
        }
    }
    val audioConfig: String by lazy {
        module.apiBaseUrl ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://podcast.api.garnolin.cloud"
            AmaliaEnvironment.Acceptance -> "https://podcast-non-prod.api.garnolin.cloud"
        }
    }
    /**
     * The same for every environment.
     */
    val omny = module.apiBaseUrl ?: "https://omny.fm/api/orgs"
}
