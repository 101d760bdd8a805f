/*
 * Base exception with a title, message and numeric code; its message adds any parent's message,
 * while toString leaves the parent out.
 */
package com.pellatix.videoplayer.amalia.exception

// Base for exceptions for Amalia
open class AmaliaException(
	val title : String,
	val msg : String,
	val errorCode : Int,
	var parent : Exception? = null,
) : Exception("($errorCode): $title: $msg ${if (parent != null) parent?.message else ""}") {
	companion object {}
	override fun toString(): String {
		return "$errorCode - $title - $msg"
	}
}
