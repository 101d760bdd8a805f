/*
 * Describes an image by source, base URL and query parameters, and builds a sized URL from them on
 * first request, caching it in builtUrl. toMap and toString leave the cached URL out.
 */
package com.pellatix.videoplayer.amalia.model

import android.net.Uri
import com.pellatix.videoplayer.amalia.ext.log
import java.io.Serializable

data class Image(
    var src: String, var baseUrl: String, var params: HashMap<String, Any?>,
    var builtUrl: String? = null
) :
    Emittable, Serializable {
    companion object {
        /**
         * Sorted largest first so the loop below picks the biggest bracket not above the requested
         * width.
         */
        val PREDEFINED_WIDTHS = arrayListOf(0, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100).sortedByDescending { it }
        val INCREMENTAL = 100
    }

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "baseUrl" to baseUrl,
            "params" to params,
            "src" to src
        )
    }

    fun buildUrl(desiredWidth: Int): String {
        // A cached URL is returned as is, so later calls ignore desiredWidth.
        if ((builtUrl ?: "").length > 0) {
            return builtUrl ?: ""
        }

        try {
            val uri = Uri.parse(baseUrl)
            val uriBuilder = uri.buildUpon()
            // Parameters with null values are skipped.
            params.keys.forEach {
                params[it]?.let { value ->
                    uriBuilder.appendQueryParameter(it, value.toString())
                }
            }

            if (desiredWidth > 0) {
                var width = -1

                // Check what is the width bracket that mostly matches it
                var found = false
                // Only the first match counts: 450 hits 400 and becomes 500, 1500 hits 1100 and
                // becomes 1200, and 50 hits 0 and becomes 100.
                for (w in PREDEFINED_WIDTHS) {
                    if (desiredWidth >= w && !found) {
                        width = w
                        width += INCREMENTAL
                        found = true
                    }
                }
                if (width > 0) {
                    uriBuilder.appendQueryParameter("w", width.toString())
                }
            } else {
                uriBuilder.appendQueryParameter("w", "720")
            }

            builtUrl = uriBuilder.build().toString()
            return builtUrl ?: ""
        } catch (e: Exception) {
            log("Something went wrong: ${e.message}")
        }

        return ""
    }

    override fun toString(): String {
        return "Image(src='$src', baseUrl='$baseUrl', params=$params)"
    }
}
