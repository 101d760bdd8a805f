package com.pellatix.videoplayer.amalia.assets

import android.graphics.Typeface
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.core.AmaliaSdk

/**
 * Manager for custom assets, mainly fonts for now.
 * Loaded typefaces are cached per font resource.
 */
object MCDPGAssetManager {

    private val typeFaces: HashMap<Int, Typeface?> = HashMap()

    val durationFont = R.font.flama_pro_semicond_bold
    val pipIndicatorFont = R.font.arial
    val volumeLabelFont = R.font.flama_pro_semicond_bold
    val liveIndicatorFont = R.font.flama_pro_semicond_bold
    val ziggoDurationFont = R.font.arial
    val errorMessageFont = R.font.arial

    fun getTypeFace(fontRes: Int): Typeface? {
        // getOrPut treats a stored null as absent, so a font that fails to load is looked up again
        // on every call. AmaliaSdk.context must be set first.
        return typeFaces.getOrPut(fontRes) { AmaliaSdk.getFont(fontRes) }
    }
}
