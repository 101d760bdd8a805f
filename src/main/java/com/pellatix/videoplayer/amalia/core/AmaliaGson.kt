/*
 * Shares one Gson, built with default settings on first use.
 */
package com.pellatix.videoplayer.amalia.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object AmaliaGson {
    val gson: Gson by lazy { GsonBuilder().create() }
}
