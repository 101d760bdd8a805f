/*
 * Checks that MediaSourceFactory.fromHashMap turns a map into the MediaSource subtype its "type"
 * names, with fields and nested options, and throws for an unknown type.
 */
package com.pellatix.videoplayer.amalia.mediasource

import com.pellatix.videoplayer.amalia.model.MediaSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MediaSourceFactoryTest {

    @Test
    fun mapsUrlAndMyChannelsSourcesWithTheirOptions() {
        val url = MediaSourceFactory.fromHashMap(hashMapOf(
            "type" to "url",
            "contentUri" to "https://video.test/a.m3u8",
            "isLive" to true,
            "duration" to 12.9,
            "playbackOptions" to hashMapOf<String, Any>("autoPlay" to true, "autoMute" to false)
        )) as MediaSource.Url
        assertEquals("https://video.test/a.m3u8", url.contentUri)
        assertTrue(url.isLive)
        // The double 12.9 becomes 12: the fraction is dropped, not rounded up to 13.
        assertEquals(12L, url.duration)
        assertEquals(true, url.playbackOptions.autoPlay)
        assertEquals(false, url.playbackOptions.autoMute)

        val mc = MediaSourceFactory.fromHashMap(hashMapOf(
            "type" to "mc", "mcId" to "abc", "user" to hashMapOf<String, Any>("level" to "subscribed")
        )) as MediaSource.MyChannels
        assertEquals("abc", mc.mcId)
        // The map gives no embedType, yet the source has "video".
        assertEquals("video", mc.embedType)
        assertEquals("subscribed", mc.user?.level)
        // The identifier is "mc:" followed by the mcId.
        assertEquals("mc:abc", mc.getUniqueIdentifier())
    }

    /**
     * "podcast" matches no known type, so fromHashMap throws IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException::class)
    fun refusesAnUnknownType() {
        MediaSourceFactory.fromHashMap(hashMapOf("type" to "podcast"))
    }
}
