/*
 * Wraps a prebuilt JSON string as an OkHttp request body that declares application/json and writes
 * the string as UTF-8 bytes.
 */
package com.pellatix.videoplayer.amalia.data.repo.types

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class JsonRequestBody constructor(val json : String) : RequestBody() {
	override fun contentType(): MediaType {
		return "application/json".toMediaType()
	}

	override fun writeTo(sink: BufferedSink) { sink.writeString(json, Charsets.UTF_8) }
}
