/*
 * Looks up a key and returns the given default when the key is absent.
 */
package com.pellatix.videoplayer.amalia.ext

fun <ReturnType> HashMap<String, Any>.getOrDefaultCompat(key: String, defaultValue: ReturnType) : ReturnType {
	try { if (this.containsKey(key)) { return this[key] as ReturnType } }
	catch (_: Exception) {}
	return defaultValue
}
