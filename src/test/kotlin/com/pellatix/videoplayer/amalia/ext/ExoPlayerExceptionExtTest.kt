/*
 * Wraps a 403 HTTP response error in an ExoPlaybackException and checks that handle maps it to a
 * content error named NOT_ALLOWED, whose data holds the status code and message.
 */
package com.pellatix.videoplayer.amalia.ext

import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.pellatix.videoplayer.amalia.exception.ErrorNames
import com.pellatix.videoplayer.amalia.exception.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExoPlayerExceptionExtTest {

    @Test
    fun aRefusedStreamMapsToNotAllowedWithItsStatus() {
        // Arguments: status 403, message "Forbidden", no cause, no headers, the request's DataSpec
        // and an empty body.
        val refused = HttpDataSource.InvalidResponseCodeException(
            403, "Forbidden", null, emptyMap(), DataSpec(Uri.parse("https://video.example/clip.m3u8")), ByteArray(0),
        )
        // handle returns a nullable value; !! turns null into a NullPointerException that fails
        // the test.
        val error = ExoPlaybackException.createForSource(refused, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
            .handle(RuntimeEnvironment.getApplication())!!

        assertEquals(ErrorType.ContentError, error.type)
        assertEquals(ErrorNames.ContentError.NOT_ALLOWED, error.name)
        assertEquals(mapOf("statusCode" to 403, "statusMessage" to "Forbidden"), error.data)
    }
}
