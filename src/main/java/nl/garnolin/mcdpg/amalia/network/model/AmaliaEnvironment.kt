package nl.garnolin.mcdpg.amalia.network.model

/**
 * The server environment that the SDK's APIs point at.
 */
enum class AmaliaEnvironment {
    Production,
    Acceptance,
}
