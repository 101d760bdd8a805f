package io.heap.core.entitlement.model

/**
 * Heap entitlements that may be specifically granted for an environment.
 */
enum class Entitlement {
    /**
     * Only the constants in a provider's list for an environment count as granted.
     */
    SESSION_EXTENSION_API,
    PRUNING_WINDOW_OPTION
}
