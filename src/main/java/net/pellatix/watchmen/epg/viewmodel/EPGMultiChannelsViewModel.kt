/*
 * Keeps one repository EPG source attached to a MediatorLiveData and republishes each of its
 * values with the current type filter applied. loadEPG replaces the source only when the range
 * changes or a refresh is asked. A filter change alone re-filters the last value without fetching.
 * retry reloads the last range with refresh set.
 */
package net.pellatix.watchmen.epg.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.Calendar
import net.pellatix.watchmen.epg.entity.Broadcast
import net.pellatix.watchmen.epg.entity.Channel
import net.pellatix.watchmen.epg.entity.EPG
import net.pellatix.watchmen.epg.entity.LSE
import net.pellatix.watchmen.epg.internal.Dependencies

/**
 * The multi-channel guide for a time range, its broadcasts filtered to one type when a filter is set.
 */
class EPGMultiChannelsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Dependencies.getInstance(application).repository
    private val result = MediatorLiveData<LSE<EPG>>()
    /**
     * The repository LiveData currently feeding result. Its last value is unfiltered, so it can be
     * filtered again when the type changes.
     */
    private var source: LiveData<LSE<EPG>>? = null
    private var range: Pair<Calendar, Calendar>? = null
    private var typeFilter: Broadcast.PlayableType? = null

    val epg: LiveData<LSE<EPG>> = result

    fun loadEPG(fromTo: Pair<Calendar, Calendar>, typeFilter: Broadcast.PlayableType?, refresh: Boolean) {
        val filterChanged = typeFilter != this.typeFilter
        this.typeFilter = typeFilter
        // Same range and no refresh: the source stays, and the previous value is republished only
        // if the filter changed.
        if (!refresh && fromTo == range) {
            if (filterChanged) source?.value?.let { publish(it) }
            return
        }
        range = fromTo
        // Detaching the old source first stops values for a previous range from overwriting
        // result.
        source?.let { result.removeSource(it) }
        source = repository.getEPG(fromTo.first, fromTo.second, refresh).also { live ->
            result.addSource(live) { publish(it) }
        }
    }

    fun onTypeFilterChanged(typeFilter: Broadcast.PlayableType?) {
        this.typeFilter = typeFilter
        // Nothing is published until the source holds a value.
        source?.value?.let { publish(it) }
    }

    /** Loads the same range again from the BFF. */
    fun retry() {
        range?.let { loadEPG(it, typeFilter, true) }
    }

    private fun publish(lse: LSE<EPG>) {
        result.value = when (lse) {
            is LSE.Success -> LSE.Success(lse.body.filtered())
            is LSE.Loading -> LSE.Loading(lse.body?.filtered())
            is LSE.Error -> lse
        }
    }

    /**
     * Builds new Channel objects so the repository's channels keep all their broadcasts. A null
     * filter returns the EPG unchanged.
     */
    private fun EPG.filtered(): EPG = typeFilter?.let { type ->
        copy(channels = channels.map { channel ->
            Channel(channel.uuid, channel.name, channel.logoUrl, channel.order).apply {
                liveStreamLinks = channel.liveStreamLinks
                broadcasts = channel.broadcasts.filter { it.playableType == type }
            }
        })
    } ?: this
}
