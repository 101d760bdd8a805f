/*
 * Logs numbered messages at error level only while loggingEnabled is true.
 */
package com.pellatix.videoplayer.amalia.ext

import android.util.Log

public var loggingEnabled = false
private var counter = 0
fun Any.log(msg: Any?) {
	if (loggingEnabled) {
		counter++
		Log.e("Amalia", "$counter: $msg")
	}
}
