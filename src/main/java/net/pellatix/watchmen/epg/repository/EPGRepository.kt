/*
 * Serves the guide's data in two ways. Day lists come from Room through
 * BroadcastNetworkBoundResource, which gets loadFromDb and a shouldFetch that asks for the BFF
 * when the stored result is empty or a refresh is wanted. synchronize writes a fetched day with
 * insertEPG and records when that day was synced, so the next request can pass that time along.
 * Broadcast details bypass the database: details emits Loading, then Success or Error from a
 * single BFF call. Database entries and BFF answers are mapped to entity classes by the private
 * functions at the end.
 */
package net.pellatix.watchmen.epg.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import net.pellatix.watchmen.epg.api.EPGBFFService
import net.pellatix.watchmen.epg.api.async
import net.pellatix.watchmen.epg.api.response.EpisodeResponse
import net.pellatix.watchmen.epg.api.response.MovieResponse
import net.pellatix.watchmen.epg.api.response.OneOffResponse
import net.pellatix.watchmen.epg.database.EPGDao
import net.pellatix.watchmen.epg.database.EPGDatabase
import net.pellatix.watchmen.epg.database.entity.BroadcastEntry
import net.pellatix.watchmen.epg.database.entity.SynchronizationEntry
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.Episode
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.entity.Link
import net.pellatix.watchmen.epg.entity.Milliseconds
import net.pellatix.watchmen.epg.entity.Movie
import net.pellatix.watchmen.epg.entity.OneOff
import net.pellatix.watchmen.epg.entity.Rating
import net.pellatix.watchmen.epg.entity.Role
import net.pellatix.watchmen.epg.entity.Seconds
import net.pellatix.watchmen.epg.extension.day

/**
 * The guide's data: days of broadcasts kept in the database and refreshed from the BFF, and the
 * details of one broadcast fetched from the BFF.
 */
class EPGRepository internal constructor(private val service: EPGBFFService, private val database: EPGDatabase) {

    /**
     * Formats the day keys sent to the BFF. Locale.US keeps the digits ASCII whatever the device
     * locale is.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dao: EPGDao
        get() = database.epgDao

    /**
     * One day after the day's start; it serves as the exclusive end of a day window.
     */
    private fun Calendar.nextDay(): Calendar = day.apply { add(Calendar.DAY_OF_MONTH, 1) }

    /**
     * Fetches one day, since its last synchronization, and stores it.
     */
    suspend fun synchronize(day: Calendar) {
        // The day's start keys both the synchronization record and the window whose broadcasts are
        // replaced.
        val from = day.day
        // Null when this day has never been synchronized.
        val lastSync = dao.getSynchronization(from.timeInMillis)?.lastSync
        // A null body throws, so nothing is stored, no synchronization is recorded, and the
        // exception reaches the caller.
        val response = service.getBroadcasts(formatter.format(from.time), lastSync).async().await()
            ?: throw IllegalStateException("No broadcasts for ${formatter.format(from.time)}")
        // Replaces this day's broadcasts that start between the day's start and the next day's
        // start.
        dao.insertEPG(response.channels, from, from.nextDay())
        // Recorded only after the insert succeeded, under the same day-start key that
        // getSynchronization looks up.
        dao.insertSynchronization(SynchronizationEntry(from.timeInMillis, System.currentTimeMillis()))
    }

    /**
     * Removes the broadcasts and synchronizations outside of the days [from] until [to], both included.
     */
    suspend fun clearDateOutsideOf(from: Calendar, to: Calendar) {
        // nextDay makes the last day inclusive: from the 1st to the 3rd keeps everything
        // overlapping the 1st 00:00 up to the 4th 00:00.
        dao.deleteBroadcastsOutside(from.day.timeInMillis, to.nextDay().timeInMillis)
        dao.deleteSynchronizationsOutside(from.day.timeInMillis, to.nextDay().timeInMillis)
    }

    fun getChannels(from: Calendar, to: Calendar): LiveData<LSE<List<Channel>>> =
        object : BroadcastNetworkBoundResource<List<Channel>>(service, database, formatter, from, to) {
            // Fetches only when no channel is stored at all.
            override fun shouldFetch(data: List<Channel>?) = data.isNullOrEmpty()
            override fun loadFromDb(): LiveData<List<Channel>> = channelsFromDb()
        }.asLiveData()

    /**
     * Every channel with its broadcasts between [from] and [to]; fetched again when [refresh] is set
     * or no channel has broadcasts yet.
     */
    fun getEPG(from: Calendar, to: Calendar, refresh: Boolean): LiveData<LSE<EPG>> =
        object : BroadcastNetworkBoundResource<EPG>(service, database, formatter, from, to) {
            // A refresh always fetches. Otherwise it fetches when no channel has a broadcast in
            // the range, for example when channels are stored but this day was never synced.
            override fun shouldFetch(data: EPG?) = refresh || data == null || data.channels.all { it.broadcasts.isEmpty() }
            // The outer query emits when channels change. The inner broadcast query re-runs on
            // broadcast changes, and both paths produce a fresh EPG.
            override fun loadFromDb(): LiveData<EPG> = channelsFromDb().switchMap { channels ->
                dao.getBroadcasts(from.timeInMillis, to.timeInMillis).map { entries ->
                    val byChannel = entries.map(::toBroadcast).groupBy { it.channelUuid }
                    // The Channel objects are changed in place, so every broadcast emission
                    // rewrites the same channels. A channel with nothing in the range gets an
                    // empty list.
                    channels.forEach { it.broadcasts = byChannel[it.uuid].orEmpty() }
                    // The EPG's bounds are the requested ones, not the first or last broadcast's
                    // times.
                    EPG(channels, Milliseconds(from.timeInMillis), Milliseconds(to.timeInMillis))
                }
            }
        }.asLiveData()

    /**
     * Link rows become entity Links, and the channels keep the DAO's ordering by `order`.
     */
    private fun channelsFromDb(): LiveData<List<Channel>> = dao.getChannels().map { channels ->
        channels.map { (channel, links) ->
            Channel(channel.uuid, channel.name, channel.logoUrl, channel.order).apply {
                liveStreamLinks = links.map { Link(it.channelUuid, it.url, it.title, it.imageUrl) }
            }
        }
    }

    fun getBroadcasts(channelUuid: String, from: Calendar, to: Calendar): LiveData<LSE<List<Broadcast>>> =
        object : BroadcastNetworkBoundResource<List<Broadcast>>(service, database, formatter, from, to) {
            // Fetches when this channel has no stored broadcast overlapping the window.
            override fun shouldFetch(data: List<Broadcast>?) = data.isNullOrEmpty()
            override fun loadFromDb(): LiveData<List<Broadcast>> =
                dao.getBroadcasts(channelUuid, from.timeInMillis, to.timeInMillis).map { it.map(::toBroadcast) }
        }.asLiveData()

    fun getEpisodeBroadcast(uuid: String): LiveData<LSE<Episode>> = details { service.getEpisodeBroadcast(uuid).async().await()?.toEpisode() }

    fun getMovieBroadcast(uuid: String): LiveData<LSE<Movie>> = details { service.getMovieBroadcast(uuid).async().await()?.toMovie() }

    fun getOneOffBroadcast(uuid: String): LiveData<LSE<OneOff>> = details { service.getOneOffBroadcast(uuid).async().await()?.toOneOff() }

    /**
     * Runs on the IO dispatcher. Loading carries no body because details are never cached. Any
     * throwable, including the one thrown for a null answer, becomes Error instead of escaping.
     */
    private fun <T> details(fetch: suspend () -> T?): LiveData<LSE<T>> = liveData(Dispatchers.IO) {
        emit(LSE.Loading(null))
        emit(
            try {
                LSE.Success(fetch() ?: throw IllegalStateException("Empty details response"))
            } catch (e: Throwable) {
                LSE.Error(e)
            }
        )
    }

    /**
     * A null stored title becomes an empty string; every other field is copied as stored.
     */
    private fun toBroadcast(entry: BroadcastEntry) = Broadcast(
        uuid = entry.uuid,
        channelUuid = entry.channelUuid,
        title = entry.title.orEmpty(),
        isLive = entry.live,
        isRerun = entry.rerun,
        imageUrl = entry.imageUrl,
        channelLogoUrl = entry.channelLogoUrl,
        playableType = entry.playableType,
        genre = entry.genre,
        subGenres = entry.subGenres,
        isTip = entry.tip,
        legalIcons = entry.legalIcons,
        synopsis = entry.synopsis,
        rating = entry.rating,
        fromLong = entry.from,
        toLong = entry.to,
        durationLong = entry.duration
    )

    /**
     * Absent ratings become an empty list, the duration is wrapped in Seconds only when present,
     * and video-on-demand links are mapped without a channel uuid.
     */
    private fun EpisodeResponse.toEpisode() = Episode(
        uuid, channelUuid, channelName, channelLogoUrl, Milliseconds(from), Milliseconds(to), duration?.let { Seconds(it) },
        title, subtitle, live, rerun, productionYear, imageUrl, synopsisXS, synopsisS, synopsisM, description, legalIcons,
        genre, subGenres, videoOnDemandLinks.map { Link.from(it) }, collaborators.map { Role.from(it) },
        ratings.orEmpty().map { Rating.from(it) }, order, seasonOrder, seasonTotalNumberOfEpisodes, seasonDescription,
        programDescription,
        futureBroadcasts.map {
            Episode.FutureBroadcast(it.uuid, Milliseconds(it.from), it.title, it.order, it.seasonOrder, it.seasonTotalNumberOfEpisodes, it.channelSeoKey)
        }
    )

    private fun MovieResponse.toMovie() = Movie(
        uuid, channelUuid, channelName, channelLogoUrl, Milliseconds(from), Milliseconds(to), duration?.let { Seconds(it) },
        title, subtitle, live, rerun, productionYear, imageUrl, synopsisXS, synopsisS, synopsisM, description, legalIcons,
        genre, subGenres, videoOnDemandLinks.map { Link.from(it) }, collaborators.map { Role.from(it) },
        ratings.orEmpty().map { Rating.from(it) }
    )

    private fun OneOffResponse.toOneOff() = OneOff(
        uuid, channelUuid, channelName, channelLogoUrl, Milliseconds(from), Milliseconds(to), duration?.let { Seconds(it) },
        title, subtitle, live, rerun, productionYear, imageUrl, synopsisXS, synopsisS, synopsisM, description, legalIcons,
        genre, subGenres, videoOnDemandLinks.map { Link.from(it) }, collaborators.map { Role.from(it) },
        ratings.orEmpty().map { Rating.from(it) }
    )
}
