package net.pellatix.pipoidcsdk.ui

/**
 * Light or dark look of the SDK's login screens.
 */
enum class Appearance {
    LIGHT,
    DARK
}
