package be.pellatix.tracking.config

enum class InitialisationOption {
    /** Forget the config cached by an earlier start. */
    CLEAR_CACHE,

    /** Use the config shipped in the app's assets, not the config service's. */
    SHIPPED
}
