package com.pellatix.temptationsdk.data.model

/**
 * Where the server wants a paywall shown. [NoPosition] is a paywall in place of the content;
 * [Unknown] is any other name.
 */
sealed class Position {
    object Popup : Position()
    object Toast : Position()
    object Overlay : Position()
    object FullScreen : Position()
    object NoPosition : Position()
    data class Unknown(val name: String) : Position()

    companion object {
        fun of(name: String?): Position = when (name) {
            "popup" -> Popup
            "toast" -> Toast
            "overlay" -> Overlay
            "fullscreen" -> FullScreen
            null, "", "none" -> NoPosition
            else -> Unknown(name)
        }
    }
}
