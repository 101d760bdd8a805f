package com.pellatix.videoplayer.amalia.assets

import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Functions used to set custom attributes in layouts.
 *
 * The TextView versions of these methods will be used by text inputs like EditText.
 */

@BindingAdapter("mcdpgFont")
fun TextView.setMcdpgFont(font: Int) {
    typeface = MCDPGAssetManager.getTypeFace(font)
}

/**
 * An Int bound to android:fontFamily goes through the cached typeface lookup, not the framework
 * attribute.
 */
@BindingAdapter("android:fontFamily")
fun setMcdpgFontBinding(textView: TextView, font: Int) {
    textView.setMcdpgFont(font)
}

@BindingAdapter("mcdpgText")
fun TextView.setMcdpgText(key: String) {
    text = MCDPGStringsManager.getString(key)
}

/**
 * A String bound to android:text is used as a lookup key, so unknown keys show empty text.
 */
@BindingAdapter("android:text")
fun setMcdpgFontBinding(textView: TextView, key: String) {
    textView.setMcdpgText(key)
}
