/*
 * Groups technical error names into enums by category, each carrying a string value; the shared
 * ErrorName marker interface lets a field such as PlayerError.name hold a constant from any group.
 */
package com.pellatix.videoplayer.amalia.exception

object ErrorNames {
	interface ErrorName

	enum class ContentError(
		val value: String
	) : ErrorName {
		CONTENT_ERROR("contentError"),
		NO_SRC_URI_PROVIDED("noSrcUriProvided"),
		INVALID_SRC_URI("invalidSrcUriProvided"),
		UNRECOGNIZED_MEDIA_FORMAT("unrecognizedMediaFormat"),
		NOT_ALLOWED("notAllowed")
	}

	enum class DeviceError(
		val value: String
	) : ErrorName {
		MEMORY("outOfMemory"),
		NO_DECODER("noDecoder"),
		NO_SECURE_DECODER("noSecureDecoder"),
		QUERYING_DECODERS_FAILED("queryingDecodersFailed"),
		INSTANTIATING_DECODER_FAILED("instantiatingDecoderFailed")
	}

	enum class Unknown(
		val value: String
	) : ErrorName {
		UNKNOWN("unknown")
	}
}
