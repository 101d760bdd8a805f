/*
 * Overrides all six Theme colors, using one accent for every primary color and white for every
 * icon, which toMap then reports instead of the defaults.
 */
package com.pellatix.videoplayer.amalia.theme

/**
 * Provides brand specific theme.
 */
class ZiggoTheme : Theme() {

    override var primaryColor: String = "#EF7808"
    override var iconColor: String = "#FFFFFF"
    override var authPrimaryColor: String = "#EF7808"
    override var authIconColor: String = "#FFFFFF"
    override var subscribedPrimaryColor: String = "#EF7808"
    override var subscribedIconColor: String = "#FFFFFF"
}
