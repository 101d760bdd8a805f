/*
 * Holds six hex color strings for the default, authenticated and subscribed UI states and exposes
 * them through toMap as a map keyed by property name.
 */
package com.pellatix.videoplayer.amalia.theme

import androidx.annotation.Keep

import com.pellatix.videoplayer.amalia.model.Emittable

import java.io.Serializable
import java.util.HashMap

/**
 * [Theme] model holds information for Ux features, current only "colors" are supported.
 */
@Keep
open class Theme : Serializable, Emittable {

    open var primaryColor: String = "#15242C"
    open var iconColor: String = "#FFFFFF"
    open var authPrimaryColor: String = "#FED80A"
    open var authIconColor: String = "#000000"
    open var subscribedPrimaryColor: String = "#ff00ff"
    open var subscribedIconColor: String = "#000000"

    /**
     * Reads the colors through their open getters, so an overriding subclass's values appear here
     * instead of these defaults.
     */
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "primaryColor" to primaryColor,
            "iconColor" to iconColor,
            "authPrimaryColor" to authPrimaryColor,
            "authIconColor" to authIconColor,
            "subscribedPrimaryColor" to subscribedPrimaryColor,
            "subscribedIconColor" to subscribedIconColor,
        )
    }

}
