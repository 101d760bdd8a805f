package com.pellatix.videoplayer.amalia.exception

/**
 * data holds extra details, such as an HTTP status code and message.
 */
data class PlayerError (
	var type: ErrorType,
	var name: ErrorNames.ErrorName, // Technical enum
	var message: String?,
	var data: Map<String, Any>,
	var exception: Exception?, // Basis if it's an exception
)
