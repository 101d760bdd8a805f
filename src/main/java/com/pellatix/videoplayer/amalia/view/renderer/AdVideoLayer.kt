/*
 * Adds nothing to VideoLayer; the separate type marks the surface that AdRenderer hands to the ad
 * player manager for ad playback.
 */
package com.pellatix.videoplayer.amalia.view.renderer

import android.content.Context
import android.util.AttributeSet

class AdVideoLayer : VideoLayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
