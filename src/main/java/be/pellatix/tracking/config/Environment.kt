/*
 * Tracking environments; path names the config service folder and the shipped asset prefix.
 */
package be.pellatix.tracking.config

enum class Environment(val path: String) {
    ACCEPTANCE("acceptance"),
    PRODUCTION("production")
}
