/*
 * An open TextureView subclass that acts as the video drawing surface, passing each standard view
 * constructor through so it can be built in code or inflated from XML.
 */
package com.pellatix.videoplayer.amalia.view.renderer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

open class VideoLayer : TextureView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
