/*
 * Ties the shared fetch-and-cache flow to the broadcasts endpoint. The request carries only the
 * formatted start of the window, while the stored channels are saved with both window bounds.
 */
package net.pellatix.watchmen.epg.repository

import java.text.SimpleDateFormat
import java.util.Calendar

import net.pellatix.watchmen.epg.api.EPGBFFService
import net.pellatix.watchmen.epg.api.response.BroadcastsResponse
import net.pellatix.watchmen.epg.database.EPGDatabase

import retrofit2.Call

internal abstract class BroadcastNetworkBoundResource<T>(
    val service: EPGBFFService,
    val database: EPGDatabase,
    val formatter: SimpleDateFormat,
    val from: Calendar,
    val to: Calendar
) : NetworkBoundResource<T, BroadcastsResponse> () {

    override suspend fun saveCallResult(item: BroadcastsResponse) {
        database.epgDao.insertEPG(item.channels, from, to)
    }

    override fun createCall(): Call<BroadcastsResponse> {
        val parameterDate = formatter.format(from.time)
        return service.getBroadcasts(parameterDate)
    }
}
