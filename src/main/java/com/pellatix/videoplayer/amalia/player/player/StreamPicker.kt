/*
 * Chooses one stream from a production's list by fixed preference: the first adaptive stream, then
 * any with quality "auto", then a progressive stream at 720p, 540p, 480p, 360p and lastly 1080p,
 * else the first stream.
 */
package com.pellatix.videoplayer.amalia.player.player

import com.pellatix.videoplayer.amalia.model.Stream

internal class StreamPicker(private val streams: List<Stream>) {

    /**
     * For example, progressive 1080p and 360p streams yield the 360p one; an empty list yields
     * null.
     */
    fun pick(): Stream? = streams.firstOrNull { it.type == "adaptive" } ?:
    streams.firstOrNull { it.quality == "auto" } ?:
    streams.filter { it.type == "progressive" }.firstOrNull { it.quality == "720p" } ?:
    streams.filter { it.type == "progressive" }.firstOrNull { it.quality == "540p" } ?:
    streams.filter { it.type == "progressive" }.firstOrNull { it.quality == "480p" } ?:
    streams.filter { it.type == "progressive" }.firstOrNull { it.quality == "360p" } ?:
    streams.filter { it.type == "progressive" }.firstOrNull { it.quality == "1080p" } ?:
    streams.firstOrNull()
}
