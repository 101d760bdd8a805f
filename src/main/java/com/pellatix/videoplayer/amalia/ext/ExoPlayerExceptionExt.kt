/*
 * Turns an ExoPlayer playback exception into a PlayerError, or into null for types other than
 * renderer and source. Renderer failures become device errors named after the decoder problem,
 * with a message from string resources; source failures become content errors, where HTTP 403 or
 * 451 means not allowed and any HTTP status is copied into the data map.
 */
package com.pellatix.videoplayer.amalia.ext

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.pellatix.videoplayer.R
import com.pellatix.videoplayer.amalia.exception.ErrorNames
import com.pellatix.videoplayer.amalia.exception.ErrorType
import com.pellatix.videoplayer.amalia.exception.PlayerError

// Maps a renderer or source playback exception onto a PlayerError
@SuppressLint("StringFormatInvalid")
fun ExoPlaybackException.handle(context: Context): PlayerError? {
	var errorName: ErrorNames.ErrorName
	val data: MutableMap<String, Any> = LinkedHashMap()
	var errorType: ErrorType
	// Only renderer and source errors are mapped; other types return null without building an error.
	val message: String? = if (type == ExoPlaybackException.TYPE_RENDERER) {
		errorType = ErrorType.DeviceError
		// Stays UNKNOWN, with a null message, when the renderer exception is not a
		// decoder-initialization failure.
		errorName = ErrorNames.Unknown.UNKNOWN
		val cause = this.rendererException
		if (cause is MediaCodecRenderer.DecoderInitializationException) {
			val initCause = this.cause as MediaCodecRenderer.DecoderInitializationException
			// Without a codec name, a query failure is checked first, then the secure-decoder
			// flag, and otherwise the error is no decoder.
			if (initCause.codecInfo?.name == null) {
				when {
					initCause.cause is MediaCodecUtil.DecoderQueryException -> {
						errorName = ErrorNames.DeviceError.QUERYING_DECODERS_FAILED
						context.resources.getString(R.string.error_querying_decoders)
					}
					initCause.secureDecoderRequired -> {
						errorName = ErrorNames.DeviceError.NO_SECURE_DECODER
						context.resources.getString(
							R.string.error_no_secure_decoder,
							initCause.mimeType
						)
					}
					else -> {
						errorName = ErrorNames.DeviceError.NO_DECODER
						context.resources.getString(R.string.error_no_decoder, initCause.mimeType)
					}
				}
			} else {
				errorName = ErrorNames.DeviceError.INSTANTIATING_DECODER_FAILED
				context.resources.getString(
					R.string.error_instantiating_decoder,
					initCause.codecInfo?.name
				)
			}
		} else {
			null
		}
	} else if (type == ExoPlaybackException.TYPE_SOURCE) {
		errorType = ErrorType.ContentError
		// Default name for any source error that the HTTP status checks below do not match.
		errorName = ErrorNames.ContentError.UNRECOGNIZED_MEDIA_FORMAT

		when (val c = cause) {
			is HttpDataSource.InvalidResponseCodeException -> {
				when (c.responseCode) {
					HTTP_EXPIRED_DRM_CERT -> {
						errorName = ErrorNames.ContentError.NOT_ALLOWED
					}
					HTTP_INVALID_DRM -> {
						errorName = ErrorNames.ContentError.NOT_ALLOWED
					}
					else -> {
					}
				}

				// Set for any invalid HTTP response; for example, a 404 keeps
				// UNRECOGNIZED_MEDIA_FORMAT yet records statusCode 404.
				data["statusCode"] = c.responseCode
				data["statusMessage"] = c.responseMessage ?: ""
			}
		}

		if (this.message == null && cause != null) {
			cause?.message ?: "No message provided by player"
		} else {
			this.message ?: ""
		}
	} else {
		return null
	}

	// A null message, as from an unmatched renderer error, becomes an empty string.
	return PlayerError(errorType, errorName, message ?: "", data, this)
}

private const val HTTP_INVALID_DRM = 403
private const val HTTP_EXPIRED_DRM_CERT = 451
