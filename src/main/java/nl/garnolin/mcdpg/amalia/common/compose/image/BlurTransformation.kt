/*
 * A Coil transformation that blurs an image. It first scales the bitmap down by sampling, then
 * runs two one-dimensional box-blur passes over an ARGB pixel array, rows first and then columns.
 * The two passes together act like a square box blur. cacheKey joins the class name, radius and
 * sampling, so blurs with different settings are cached apart.
 */
package nl.garnolin.mcdpg.amalia.common.compose.image

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.scale
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.roundToInt

/**
 * Blurs a loaded image: scales it down by [sampling], then runs a box blur of [radius] pixels
 * over the rows and the columns.
 */
class BlurTransformation(
    @Suppress("unused") private val context: Context,
    private val radius: Float,
    private val sampling: Float,
) : Transformation() {

    override val cacheKey: String = "${javaClass.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // For example, a 1000×600 input with sampling 4 becomes 250×150; coerceAtLeast(1) keeps a
        // tiny image at least one pixel on each side.
        val width = (input.width / sampling).roundToInt().coerceAtLeast(1)
        val height = (input.height / sampling).roundToInt().coerceAtLeast(1)
        // Copying to a mutable ARGB_8888 bitmap lets setPixels write back, and it gives the
        // 8-bit-per-channel layout that boxBlur unpacks.
        val scaled = input.scale(width, height).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius is rounded and kept at least 1, so a radius of 0.3 still blurs over a 3-pixel
        // window.
        val r = radius.roundToInt().coerceAtLeast(1)
        boxBlur(pixels, width, height, r, horizontal = true)
        boxBlur(pixels, width, height, r, horizontal = false)
        scaled.setPixels(pixels, 0, width, 0, 0, width, height)
        return scaled
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            // Maps position i along line l to an array index: across row l in the horizontal pass,
            // down column l in the vertical one.
            fun index(i: Int) = if (horizontal) l * width + i else i * width + l
            // The line is copied first, so each average reads the values from before this pass,
            // not neighbours that were already blurred.
            for (i in 0 until length) line[i] = pixels[index(i)]
            for (i in 0 until length) {
                var a = 0; var red = 0; var green = 0; var blue = 0
                // The window is clamped at the edges, so edge pixels average fewer samples: with r
                // = 2 and i = 0 the window is 0..2 and n is 3.
                val from = (i - r).coerceAtLeast(0)
                val to = (i + r).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = line[j]
                    // ushr reads alpha without sign extension; each channel sum stays well within
                    // Int range for normal radii.
                    a += c ushr 24; red += (c shr 16) and 0xFF; green += (c shr 8) and 0xFF; blue += c and 0xFF
                }
                val n = to - from + 1
                pixels[index(i)] = ((a / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
            }
        }
    }
}
