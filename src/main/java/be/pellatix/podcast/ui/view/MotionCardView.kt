/*
 * CardView whose corner radius is set in dp, ignoring requests within 0.5 dp of the last applied
 * value; the -1 start lets a first 0 through.
 */
package be.pellatix.podcast.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import be.pellatix.podcast.extensions.dp

import kotlin.math.abs

class MotionCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    var previousRadius: Float = -1.0f

    fun setRadiusDp(value: Float) {
        if (abs(previousRadius - value) > 0.5) {
            previousRadius = value
            radius = value.dp(context)
        }
    }
}
