/*
 * Turns an optional "criteoRequestSizes" list of width/height maps into Size values, falling back
 * to a single 300x250 size when the list is absent, null or cannot be cast. Entries inside a list
 * that is present are strict: any entry without a Double width or height calls warn() and throws.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.warn

class CriteoRequestSizesBuilder {

    companion object {
        private val defaultCriteoRequestSizes = listOf(
            Size(300, 250)
        )
    }

    @Throws(Exception::class)
    fun build(input: Map<String, Any>): List<Size> {
        val criteoRequestSizesMap = if (input.containsKey("criteoRequestSizes")) {
            try {
                input["criteoRequestSizes"] as List<Map<String, Any>>?
            } catch (e: Exception) {
                "Wasn't able to get 'criteoRequestSizes': ${e.message}".warn()
                null
            }
        } else {
            null
        }

        // An empty list stays empty here; only a null result picks the default size.
        return if (criteoRequestSizesMap != null) {
            criteoRequestSizesMap.map {
                Size(
                    try {
                        // An Int value fails this cast just as a missing key does; toInt drops the
                        // fraction toward zero, so 320.7 becomes 320.
                        it["width"] as Double
                    } catch (e: Exception) {
                        "Key: 'width' was not found in $it".run {
                            warn()
                            throw Exception(this, e)
                        }
                    }.toInt(),
                    try {
                        it["height"] as Double
                    } catch (e: Exception) {
                        "Key: 'height' was not found in $it".run {
                            warn()
                            throw Exception(this, e)
                        }
                    }.toInt()
                )
            }
        } else {
            defaultCriteoRequestSizes
        }
    }
}
