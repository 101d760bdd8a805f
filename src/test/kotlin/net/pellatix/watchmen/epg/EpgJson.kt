/*
 * Builds the JSON bodies that the guide tests serve. Broadcast times are offsets in hours from the
 * given Calendar's time, and the episode and movie detail bodies are fixed.
 */
package net.pellatix.watchmen.epg

import java.util.Calendar
import java.util.concurrent.TimeUnit

/** BFF answers for the guide's tests: two channels of two broadcasts each on [today], and an episode. */
object EpgJson {
    /**
     * c2 is written before c1 while their order fields are 2 and 1, so tests that expect c1 first
     * are checking ordering, not JSON order.
     */
    fun broadcasts(today: Calendar) = """{"channels":[${channel(today, "c2", 2)},${channel(today, "c1", 1)}]}"""

    /**
     * Each broadcast lasts one hour. For hour 20, from is today plus 72,000,000 ms and to is today
     * plus 75,600,000 ms.
     */
    private fun broadcast(today: Calendar, uuid: String, channel: String, hour: Int, type: String) = """{"uuid":"$uuid","channelUuid":"$channel",
        "from":${today.timeInMillis + TimeUnit.HOURS.toMillis(hour.toLong())},"to":${today.timeInMillis + TimeUnit.HOURS.toMillis(hour + 1L)},
        "title":"Programma $uuid","live":false,"rerun":false,"imageUrl":null,"playableType":"$type","legalIcons":["AL"],
        "duration":3600,"genre":"Nieuws","subGenres":[],"tip":false}"""

    /**
     * Each channel gets one live link and two broadcasts: an episode at 20 with suffix -1 and a
     * movie at 21 with suffix -2.
     */
    private fun channel(today: Calendar, uuid: String, order: Int) = """{"name":"Zender $uuid","seoKey":"$uuid","uuid":"$uuid","channelLogoUrl":null,"order":$order,
        "liveStreamLinks":[{"url":"https://live.example/$uuid","title":"Live","iconImageUrl":null}],
        "broadcasts":[${broadcast(today, "$uuid-1", uuid, 20, "episodes")},${broadcast(today, "$uuid-2", uuid, 21, "movies")}]}"""

    /**
     * An episode of season 2 with one future broadcast and one video-on-demand link. Its duration
     * of 1800 is expected back as 1,800,000 ms.
     */
    const val EPISODE = """{"uuid":"e1","channelUuid":"c1","channelName":"Zender c1","channelLogoUrl":null,"channelSeoKey":"c1",
        "playableUuid":"p1","from":1,"to":2,"title":"Aflevering","subtitle":null,"live":false,"rerun":true,"imageUrl":null,
        "legalIcons":[],"duration":1800,"productionYear":2020,"synopsisXS":null,"synopsisS":"Kort","synopsisM":null,"description":null,
        "videoOnDemandLinks":[{"url":"https://vod.example/e1","title":"Terugkijken","iconImageUrl":null}],"genre":null,"subGenres":[],"collaborators":[],"order":3,"seasonUuid":"s1","seasonOrder":2,
        "seasonTotalNumberOfEpisodes":10,"seasonDescription":null,"programUuid":"pr1","programDescription":null,
        "futureBroadcasts":[{"uuid":"f1","from":5,"title":"Later","order":4,"seasonOrder":2,"seasonTotalNumberOfEpisodes":10,"channelSeoKey":"c1"}]}"""

    /**
     * A movie with one collaborator group, one rating and one video-on-demand link, and no
     * futureBroadcasts field.
     */
    const val MOVIE = """{"uuid":"m1","channelUuid":"c1","channelName":"Zender c1","channelLogoUrl":null,"channelSeoKey":"c1",
        "playableUuid":"p2","from":1,"to":2,"title":"Film","subtitle":null,"live":false,"rerun":false,"imageUrl":null,
        "legalIcons":["AL"],"duration":5400,"productionYear":1999,"synopsisXS":null,"synopsisS":"Een film","synopsisM":null,"description":null,
        "videoOnDemandLinks":[{"url":"https://vod.example/m1","title":"Bekijk de film","iconImageUrl":null}],"genre":"Drama","subGenres":[],
        "collaborators":[{"function":"Regie","persons":[{"name":"A. Regisseur","characters":null,"order":1}]}],
        "ratings":[{"provider":"IMDb","providerImageUrl":null,"value":7.5}]}"""
}
