/*
 * Lists broad error categories, each paired with a short string value.
 */
package com.pellatix.videoplayer.amalia.exception

enum class ErrorType(val value: String) {
    Unknown("unknown"),
    ConnectionError("connection"),
    DeviceError("device"),
    PlayerError("player"),
    ContentError("content"),
    AdLoadError("adLoad"),
    AdError("adError");
    companion object {
    }
}
