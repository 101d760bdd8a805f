/*
 * Shows any value, null included, as text in a long Android toast.
 */
package com.pellatix.amalia.rn.ext

import android.content.Context
import android.widget.Toast

fun Context.showToast(any: Any?) {
    val msg = any.toString()
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}
