/*
 * Converts the required "sizes" list of width/height maps into Size values. It warns and throws on
 * the first list, key or value that is missing or not of the expected type.
 */
package be.pellatix.advertising.banner.builder

import be.pellatix.advertising.banner.base.Size
import be.pellatix.advertising.banner.base.warn

class SizeBuilder {

    companion object

    @Throws(Exception::class)
    fun build(
        input: Map<String, Any>,
    ): List<Size> {
        // Unlike the Criteo sizes, there is no default: without a "sizes" key the cast of null
        // fails and the call throws.
        val sizesInput = try {
            input["sizes"] as List<Map<String, Any>>
        } catch (e: Exception) {
            "Key: 'sizes' was not found in $input".run {
                warn()
                throw Exception(this, e)
            }
        }
        // An empty list gives an empty result; {width: 728.0, height: 90.0} gives Size(728, 90).
        return sizesInput.map {
            Size(
                try {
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
                }.toInt(),
            )
        }
    }
}
